package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

/**
 * A device announced by the control point: its UDN, device type and description location, as
 * the native join callback passes them.
 */
public class DeviceJoinEvent extends EventObject {

	private static final long serialVersionUID = 4113851215012276733L;
	private String udn;
	private String deviceType;
	private String location;

	public DeviceJoinEvent(Object source, String udn, String deviceType, String location) {
		super(source);
		this.udn = udn;
		this.deviceType = deviceType;
		this.location = location;
	}

	public String getUdn() {
		return udn;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getLocation() {
		return location;
	}
}
