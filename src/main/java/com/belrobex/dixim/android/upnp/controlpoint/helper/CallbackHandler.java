package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface CallbackHandler extends EventListener{
	
	public void handle(CallbackEvent msg);
	public void handle(MessageEvent msgEv);
	/**
	 * Interface members are implicitly public. Only this overload returns a value.
	 */
	int handle(CallbackRequest request);
}
