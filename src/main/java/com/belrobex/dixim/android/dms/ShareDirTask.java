/*
 * Shares or unshares one directory path on a background thread while a spinner dialog is shown.
 * Afterwards it reloads the activity's static syncDirs list, redraws the list so the checkboxes
 * match the real state, and shows a toast on failure.
 */
package com.belrobex.dixim.android.dms;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belrobex.dixim.android.dms.helper.DmsHelper;

class ShareDirTask extends AsyncTask<Void, Void, Boolean> {

	final SyncDirSettingActivity activity;

	private String path;
	private boolean share;
	/**
	 * True from onPreExecute until onShareFinished; callers read it through isInProgress.
	 */
	private boolean inProgress = false;

	public ShareDirTask(SyncDirSettingActivity activity, String path, boolean share) {
		this.activity = activity;
		this.path = path;
		this.share = share;

		// The dialog is created once and stored on the activity, so later tasks reuse it; it
		// cannot be cancelled, which keeps it on screen until the operation ends.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			activity.progressDialog.setMessage(activity.getResources().getString(
					R.string.sync_dir_setting_apply_setting));
			activity.progressDialog.setCancelable(false);
		}
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.show();
		inProgress = true;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return shareInBackground(params);
	}

	protected Boolean shareInBackground(Void... params) {
		// Both helpers return an int where 0 means failure; for example, share returning 1 gives
		// true.
		return share
				? (DmsHelper.share(path) == 0 ? false : true)
				: (DmsHelper.unshare(path) == 0 ? false : true);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onShareFinished(result);
	}

	protected void onShareFinished(Boolean result) {
		inProgress = false;
		// The list is reloaded before invalidateViews so that getView reads the updated shared set
		// and a checkbox the user toggled snaps back on failure.
		SyncDirSettingActivity.syncDirs = activity.loadSyncDirs();
		activity.getListView().invalidateViews();
		// Checking isShowing avoids dismissing a dialog that has already gone.
		if (activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (! result) {
			Toast.makeText(activity, R.string.sync_dir_setting_failed,
						   Toast.LENGTH_SHORT).show();
		}
	}

	public boolean isInProgress() {
		return inProgress;
	}

}
