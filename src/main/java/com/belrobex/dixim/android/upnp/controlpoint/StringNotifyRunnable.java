/*
 * Runnable posted by notifyState that hands its state string to the listener's onTransportError on
 * the Handler thread.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class StringNotifyRunnable implements Runnable {

	final ControlPointManager manager;
	final String state;

	StringNotifyRunnable(ControlPointManager manager, String state) {
		this.manager = manager;
		this.state = state;
	}

	@Override
	public void run() {
		manager.listener.onTransportError(state);
	}
}
