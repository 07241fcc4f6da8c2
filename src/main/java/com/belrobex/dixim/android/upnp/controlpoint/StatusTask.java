/*
 * Runnable that, when run, hands the stored ErrorType to the owner callback's onPlayResult and
 * ignores its boolean return.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

class StatusTask implements Runnable {
	
	final ControlPointManager owner;
	final ErrorType status;
	
	StatusTask(ControlPointManager owner, ErrorType status) {
		this.owner = owner;
		this.status = status;
	}

	@Override
	public void run() {
		owner.callback.onPlayResult(status);
	}

}
