/*
 * Holder that pairs a timeout task with a service listener for the DmpService. Both are set at
 * construction and exposed only through getters.
 */
package com.belrobex.dixim.android.player2;

class ServiceCallbacks {
	final DmpService service;
	private TimeoutTask target;
	private IDmpServiceListener listener;
	
	public ServiceCallbacks(DmpService service, TimeoutTask target, IDmpServiceListener listener) {
		this.service = service;
		this.target = target;
		this.listener = listener;
	}

	public TimeoutTask getTarget() { return target; }
	public IDmpServiceListener getListener() { return listener; }
}
