package com.belrobex.dixim.android.player2;

import android.widget.Toast;

/**
 * {@link Runnable} that shows the message that the action is not supported.
 */
class UnsupportedActionRunnable implements Runnable {
	
	private final DmcControllerActivity activity;
	
	UnsupportedActionRunnable(DmcControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
    	// onReady is called first, then a short toast is shown. The toast needs a Looper thread
    	// such as the UI thread.
    	this.activity.onReady();
		Toast.makeText(this.activity,
				R.string.not_supported_action,
    			Toast.LENGTH_SHORT).show();
    }
}
