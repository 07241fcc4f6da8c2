/*
 * Runnable that, when run, hands the stored ErrorType to the owner callback's onPauseResult and
 * ignores its boolean return.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

class PlayStateTask implements Runnable {
	
	final ControlPointManager owner;
	final ErrorType playState;

	PlayStateTask(ControlPointManager owner, ErrorType playState) {
		this.owner = owner;
		this.playState = playState;
	}

	@Override
	public void run() {
		owner.callback.onPauseResult(playState);

	}

}
