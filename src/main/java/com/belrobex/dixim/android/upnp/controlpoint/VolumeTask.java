/*
 * Runnable that, when run, passes the stored volume to the owner callback's onVolumeChanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class VolumeTask implements Runnable {
	
	final ControlPointManager owner;
	final int volume;
	
	VolumeTask(ControlPointManager owner, int volume) {
		this.owner = owner;
		this.volume = volume;
	}

	@Override
	public void run() {
		owner.callback.onVolumeChanged(volume);
	}

}
