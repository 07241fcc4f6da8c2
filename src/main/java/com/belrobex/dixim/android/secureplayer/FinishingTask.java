/*
 * onPreExecute shows a spinner dialog on the UI thread, and the user cannot cancel it.
 * doInBackground then calls shutdownPlayback on a worker thread. onPostExecute closes the dialog,
 * sets the stored result code and finishes the player activity.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.belrobex.dixim.android.player.R;

/**
 * An AsyncTask that runs the activity's shutdown work behind a progress dialog,
 * then finishes the activity with the given result code.
 */
class FinishingTask extends AsyncTask<String, Integer, Integer> {

	private ProgressDialog dialog;
	/**
	 * The constructor always replaces this default with the caller's code.
	 */
	private int resultCode = Activity.RESULT_OK;
	private Activity hostActivity;
	final VideoPlayerActivity activity;

	@Override
	protected Integer doInBackground(String... vInfo) {
		return doFinishWork(vInfo);
	}

	@Override
	protected void onPostExecute(Integer result) {
		applyResult(result);
	}
	
	public FinishingTask(VideoPlayerActivity activity, Activity hostActivity, int finishResultCode) {
		this.activity = activity;
		this.hostActivity = hostActivity;
		this.resultCode = finishResultCode;
	}

	protected void onPreExecute(){
		// The dialog is built on hostActivity, which may differ from the player activity that
		// supplies the message text and is finished.
		this.dialog = new ProgressDialog(hostActivity);

		this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		this.dialog.setCancelable(false);
		this.dialog.setCanceledOnTouchOutside(false);
		this.dialog.setTitle(R.string.wait_dialog_title);
		this.dialog.setMessage(activity.getResources().getString(R.string.finishing_dialog_msg));
		this.dialog.show();		
	}

	protected Integer doFinishWork(String... vInfo){
		activity.shutdownPlayback();
		// applyResult ignores this value.
		return Integer.valueOf(0);
	}

	protected void applyResult(Integer result){
		// The check skips dismissal when the dialog was never created or is already closed.
		if (this.dialog != null && this.dialog.isShowing()){
			this.dialog.dismiss();
		}
		this.activity.setResult(resultCode);
        this.activity.finish();
	}
}
