package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

/**
 * A change of the renderer device itself (joined or left).
 */
public class DeviceEvent extends EventObject {

	private static final long serialVersionUID = 1331107557851250359L;

	public DeviceEvent(Object source) {
		super(source);
	}
}
