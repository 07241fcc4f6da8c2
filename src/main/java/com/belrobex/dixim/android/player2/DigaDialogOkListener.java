package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation that cancels
 * the volume task and closes the activity.
 *
 */
class DigaDialogOkListener implements DialogInterface.OnClickListener {
	
	// reference to outer activity
	private final DigaDialogActivity activity;
	
	/**
	 * Initialize the listener with the activity.
	 * @param activity 
	 */
	DigaDialogOkListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The volume task is cancelled before finishing, so OK and cancel both close the activity
		// in the same order.
		this.activity.cancelVolumeTask();
        this.activity.finish();
	}

}
