/*
 * Holds an activity and an ErrorType and, when run, hands the error to the activity's
 * isInvalidActionAllowed, so the call can be posted to run later.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * {@link Runnable} passing the error to
 * {@link DmcControllerActivity#isInvalidActionAllowed(ErrorType)}.
 */
class DmcRemoveDeviceRunnable implements Runnable {
	private final DmcControllerActivity activity;
	private final ErrorType device;
	
	DmcRemoveDeviceRunnable(DmcControllerActivity activity, ErrorType device) {
		this.activity = activity;
		this.device = device;
	}
	
	@Override
	public void run() {
		this.activity.isInvalidActionAllowed(device);
	}
	
}
