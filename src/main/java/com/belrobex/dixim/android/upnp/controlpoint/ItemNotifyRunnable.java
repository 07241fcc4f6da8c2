package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * Hands an item to the listener's isNoneAction on the Handler thread.
 */
class ItemNotifyRunnable implements Runnable {

	final ControlPointManager manager;
	final ErrorType item;

	ItemNotifyRunnable(ControlPointManager manager, ErrorType item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		// Reads manager.listener at run time; its return value is dropped.
		manager.listener.isNoneAction(item);
	}
}
