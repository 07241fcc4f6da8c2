package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

public interface CallbackHandler extends EventListener{
	
	public void onDeviceJoined(DeviceJoinEvent msg);
	public void onDeviceLeft(MessageEvent msgEv);
	/**
	 * Interface members are implicitly public. Only this callback returns a value.
	 */
	int onDeviceRequest(DeviceRequest request);
}
