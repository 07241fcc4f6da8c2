package com.belrobex.dixim.android.upnp.controlpoint;

/**
 * Carries one event's values to the listener on the Handler thread. They are captured at post
 * time, so later events cannot change them.
 */
class StateChangeRunnable implements Runnable {

	final ControlPointManager manager;
	final int state;
	final String currentUri;
	final String activeId;
	final String relativeTime;
	final String absoluteTime;

	StateChangeRunnable(ControlPointManager manager, int state, String currentUri, String activeId, String relativeTime, String absoluteTime) {
		this.manager = manager;
		this.state = state;
		this.currentUri = currentUri;
		this.activeId = activeId;
		this.relativeTime = relativeTime;
		this.absoluteTime = absoluteTime;
	}

	@Override
	public void run() {
		// Reads manager.listener at run time, not when posted.
		manager.listener.onPositionUpdate(state, currentUri, activeId, relativeTime, absoluteTime);
	}
}
