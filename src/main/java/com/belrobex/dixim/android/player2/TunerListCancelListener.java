package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnCancelListener} implementation that closes the activity.
 */
class TunerListCancelListener implements DialogInterface.OnCancelListener {

	// reference to outer activity
	private final DigaTunerListActivity activity;
	
	/**
	 * Initialize the listener with {@link DigaTunerListActivity}
	 * @param activity
	 */
	TunerListCancelListener(DigaTunerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// The result must be set before finish() to reach the caller. A setResult after finish is
		// not delivered.
		this.activity.setResult(Activity.RESULT_CANCELED);

		this.activity.finish();
	}
}
