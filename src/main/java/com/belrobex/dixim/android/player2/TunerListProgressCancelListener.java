package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;

/**
 * {@link android.content.DialogInterface.OnCancelListener} implementation for the progress modal dialog.
 */
class TunerListProgressCancelListener implements DialogInterface.OnCancelListener {

	// reference to outer activity
	private final DigaTunerListActivity activity;
	
	/**
	 * Initialize the listener with {@link DigaTunerListActivity}
	 * @param activity
	 */
	TunerListProgressCancelListener(DigaTunerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// タスクをキャンセルする。
		this.activity.setResult(Activity.RESULT_OK);
		// The null check covers a cancel after preparation has ended. Clearing the field makes a
		// repeated cancel skip it. RESULT_OK is set regardless.
		if (this.activity.preparingTask != null) {
			this.activity.preparingTask.cancelPreparation();
			Log.i("DigaTunerListActivity", "progress dialog canceled.");
			this.activity.preparingTask = null;
		}	
		this.activity.finish();
	}
}
