package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnClickListener} implementation that cancels the dialog.
 */
class TunerDialogCancelClickListener implements DialogInterface.OnClickListener {

	// reference to outer activity
	private final DigaTunerListActivity activity;
	
	/**
	 * Initialize the listener with {@link DigaTunerListActivity}
	 * @param activity
	 */
	TunerDialogCancelClickListener(DigaTunerListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// cancel() rather than dismiss(), so any OnCancelListener set on the dialog runs, as it
		// does for a back press.
		dialog.cancel();
	}
}
