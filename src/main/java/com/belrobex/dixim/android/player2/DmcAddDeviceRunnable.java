package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * {@link Runnable} passing the error to
 * {@link DmcControllerActivity#handleInvalidAction(ErrorType)}.
 */
class DmcAddDeviceRunnable implements Runnable {
	private final DmcControllerActivity activity;
	private final ErrorType device;
	
	/**
	 * Initialize the Runnable with the activity and the error. 
	 * @param activity
	 * @param device
	 */

	DmcAddDeviceRunnable(DmcControllerActivity activity, ErrorType device) {
		this.activity = activity;
		this.device = device;
	}
	
	@Override
	public void run() {
		// Passes the error type captured at construction, unchanged, to the activity's handler
		// when this runs.
		this.activity.handleInvalidAction(device);
	}
	
}
