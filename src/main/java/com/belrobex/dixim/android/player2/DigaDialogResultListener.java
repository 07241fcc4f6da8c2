package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.DialogInterface;

/**
 * {@link ContextIntCallback} implementation that starts the transfer
 * when the positive button was chosen.
 *
 */
class DigaDialogResultListener implements ContextIntCallback {
	
	private final DigaDialogActivity activity;
	
	/**
	 * Initialize the listener with the outer activity.
	 * @param activity
	 */
	DigaDialogResultListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void apply(Context context, int result) {
		
    	// Only the positive button starts the transfer. Negative, neutral or any other result code
    	// changes nothing here.
    	if (result == DialogInterface.BUTTON_POSITIVE) {
    		this.activity.startTransfer();
    	}
	}
}
