/*
 * Runnable posted by notifyMediaUri that passes its string to the listener's setPlayState on the
 * Handler thread.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class StringCallbackRunnable implements Runnable {

	final ControlPointManager manager;
	final String uri;

	StringCallbackRunnable(ControlPointManager manager, String uri) {
		this.manager = manager;
		this.uri = uri;
	}

	@Override
	public void run() {
		manager.listener.setPlayState(uri);
	}
}
