/*
 * When the unshare dialog is confirmed, starts a ShareDirTask with share set to false for the
 * handler's directory and keeps it as the activity's progress task.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

class ConfirmUnshareListener implements DialogInterface.OnClickListener {

	final SyncDirCheckedHandler owner;

	ConfirmUnshareListener(SyncDirCheckedHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.progressTask = new ShareDirTask(owner.activity, owner.dir.getAbsolutePath(), false);
		owner.activity.progressTask.execute();
	}

}
