/*
 * Runnable that, when run, passes the stored mute flag to the owner callback's onMuteChanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class MuteTask implements Runnable {
	
	final ControlPointManager owner;
	final boolean mute;
	
	MuteTask(ControlPointManager owner, boolean mute) {
		this.owner = owner;
		this.mute = mute;
	}

	@Override
	public void run() {
		owner.callback.onMuteChanged(mute);
	}

}
