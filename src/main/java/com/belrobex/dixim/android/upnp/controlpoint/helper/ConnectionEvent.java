package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

/**
 * A ConnectionManager event of the renderer.
 */
public class ConnectionEvent extends EventObject {

	private static final long serialVersionUID = -2442456989542726385L;

	public ConnectionEvent(Object source) {
		super(source);
	}
}
