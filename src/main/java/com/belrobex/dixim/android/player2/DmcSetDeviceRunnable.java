package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * {@link java.lang.Runnable} passing the error to
 * {@link DmcControllerActivity#isInvalidActionOnPlay(ErrorType)}.
 */
class DmcSetDeviceRunnable implements Runnable {
	private final DmcControllerActivity activity;
	private final ErrorType device;
	
	/**
	 * Initializing Runnable with the activity and the error.
	 * @param activity
	 * @param device
	 */
	DmcSetDeviceRunnable(DmcControllerActivity activity,
			ErrorType device) {
		this.activity = activity;
		this.device = device;
	}
	
	@Override
	public void run() {
		// Any return value is ignored. Only the call's effect on the activity matters here.
		activity.isInvalidActionOnPlay(device);
	}
	
}
