/*
 * Handles a tap on a directory row. An upload directory or an already-synced directory only shows
 * a toast; any other directory opens a new instance of the same activity with the directory's path
 * in the "path" extra.
 */
package com.belrobex.dixim.android.dms;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.io.File;

class SyncDirClickListener implements View.OnClickListener {

	final SyncDirSettingActivity activity;

	private File dir;

	public SyncDirClickListener(SyncDirSettingActivity activity, int index) {
		this.activity = activity;
		dir = ((SyncDir) activity.getListAdapter().getItem(index)).getFile();
	}

	@Override
	public void onClick(View view) {
		// allDirs is checked first, so a directory in both sets gets the upload-directory toast.
		if (activity.allDirs.contains(dir)) {
			Toast.makeText(activity, R.string.sync_dir_setting_upload_dir,
							   Toast.LENGTH_SHORT).show();
		} else if (activity.syncDirs != null && activity.syncDirs.contains(dir)) {
			Toast.makeText(activity, R.string.sync_dir_setting_already_sync,
						   Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, activity.getClass());
			intent.putExtra("path", dir.getAbsolutePath());
			activity.startActivity(intent);
		}
	}

}
