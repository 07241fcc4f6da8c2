package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Asks whether a device may join; same data as the join that follows it.
 */
public class DeviceRequest extends DeviceJoinEvent {

	private static final long serialVersionUID = -2870553418360214415L;

	public DeviceRequest(Object source, String udn, String deviceType, String location) {
		super(source, udn, deviceType, location);
	}
}
