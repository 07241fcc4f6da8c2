/*
 * Reacts to sync-directory checkbox changes. Checking a directory that is not yet shared starts a
 * ShareDirTask. Unchecking a shared one opens a confirmation dialog instead, whose OK starts the
 * unshare and whose cancel button or back key only redraw the list.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlertDialog;
import android.widget.CompoundButton;

import java.io.File;

class SyncDirCheckedHandler implements SyncDirCheckedListener {

	final SyncDirSettingActivity activity;

	File dir;

	public SyncDirCheckedHandler(SyncDirSettingActivity activity, int index) {
		this.activity = activity;
		// The directory is resolved once from the adapter position when the handler is created.
		dir = ((SyncDir) activity.getListAdapter().getItem(index)).getFile();
	}

	@Override
	public boolean onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// Checking a directory that is already in syncDirs starts no new task.
			if (SyncDirSettingActivity.syncDirs == null || ! SyncDirSettingActivity.syncDirs.contains(dir)) {
				activity.progressTask = new ShareDirTask(activity, dir.getAbsolutePath(), isChecked);
				activity.progressTask.execute();
			}
		} else {
			// Unchecking a directory that is not shared does nothing and returns true.
			if (SyncDirSettingActivity.syncDirs != null && SyncDirSettingActivity.syncDirs.contains(dir)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setIcon(R.drawable.ic_dialog_alert);
				builder.setTitle(R.string.sync_dir_setting);
				builder.setMessage(R.string.sync_dir_setting_confirm_unsharing);
				builder.setPositiveButton(R.string.alert_dialog_ok,
										   new ConfirmUnshareListener(this));
				builder.setNeutralButton(R.string.alert_dialog_cancel,
										 new CancelUnshareListener(this));
				builder.setOnCancelListener(new UnshareCancelListener(this));
				// The dialog is kept on the activity so the activity can reach it after it is
				// shown.
				activity.alertDialog = builder.create();
				activity.alertDialog.show();
				// False is returned only when the confirmation dialog has been opened.
				return false;
			}
		}
		return true;
	}

}
