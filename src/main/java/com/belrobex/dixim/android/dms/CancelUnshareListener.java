/*
 * When the unshare dialog's cancel button is pressed, redraws the sync-directory list so the
 * unchecked row returns to its stored shared state.
 */
package com.belrobex.dixim.android.dms;

import android.content.DialogInterface;

class CancelUnshareListener implements DialogInterface.OnClickListener {

	final SyncDirCheckedHandler owner;

	CancelUnshareListener(SyncDirCheckedHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.getListView().invalidateViews();
	}

}
