package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.util.Log;

/**
 * {@link android.content.DialogInterface.OnCancelListener} implementation that cancels
 * the volume task and closes the activity.
 *
 */
class DigaDialogCancelListener implements DialogInterface.OnCancelListener {
	
	// reference to outer activity
	private final DigaDialogActivity activity;
	
	/**
	 * Initialize the listener with the outer activity.
	 * @param activity 
	 */
	DigaDialogCancelListener(DigaDialogActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		Log.i("showDialog", "onCancel");
		// Same order as the OK button: cancel the volume task first, then finish. Back press and
		// OK end alike.
		this.activity.cancelVolumeTask();
		this.activity.finish();
	}

}
