/*
 * Wraps one ErrorListener so Helper can replace or clear it through a single static field and lock
 * on the wrapper while calling it.
 */
package com.belrobex.dixim.android.digaservice.helper;

public class ListenerHolder {

	private ErrorListener listener;

	public ListenerHolder(ErrorListener listener) {
		this.listener = listener;
	}

	public ErrorListener getListener() {
		return listener;
	}

}
