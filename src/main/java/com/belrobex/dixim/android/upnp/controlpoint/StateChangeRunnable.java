/*
 * Carries one position event from notifyEvent to the Handler thread, where run passes all five
 * values unchanged to the listener's onPositionUpdate. The listener is read only when run
 * executes.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class StateChangeRunnable implements Runnable {

	final ControlPointManager manager;
	final int id;
	final String relativeTime;
	final String duration;
	final String absoluteTime;
	final String currentUri;

	StateChangeRunnable(ControlPointManager manager, int id, String relativeTime, String duration, String absoluteTime, String currentUri) {
		this.manager = manager;
		this.id = id;
		this.relativeTime = relativeTime;
		this.duration = duration;
		this.absoluteTime = absoluteTime;
		this.currentUri = currentUri;
	}

	@Override
	public void run() {
		manager.listener.onPositionUpdate(id, relativeTime, duration, absoluteTime, currentUri);
	}
}
