/*
 * Runnable that, when run, hands the stored ErrorType to the owner callback's onStopResult and
 * ignores its boolean return.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

class RepeatModeTask implements Runnable {
	
	final ControlPointManager owner;
	final ErrorType repeatMode;

	RepeatModeTask(ControlPointManager owner, ErrorType repeatMode) {
		this.owner = owner;
		this.repeatMode = repeatMode;
	}

	@Override
	public void run() {
		owner.callback.onStopResult(repeatMode);
	}

}
