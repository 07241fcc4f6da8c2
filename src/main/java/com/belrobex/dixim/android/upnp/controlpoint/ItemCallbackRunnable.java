/*
 * Runnable posted by notifyItemChanged that passes its item to callback.onSeekResult on the
 * Handler thread, reading callback when run.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.util.ErrorType;

class ItemCallbackRunnable implements Runnable {

	final ControlPointManager manager;
	final ErrorType item;

	ItemCallbackRunnable(ControlPointManager manager, ErrorType item) {
		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		manager.callback.onSeekResult(item);
	}
}
