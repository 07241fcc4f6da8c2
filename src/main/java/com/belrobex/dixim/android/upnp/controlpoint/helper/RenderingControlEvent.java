package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventObject;

/**
 * A RenderingControl event of the renderer (volume, mute).
 */
public class RenderingControlEvent extends EventObject {

	private static final long serialVersionUID = -1661450569271857720L;

	public RenderingControlEvent(Object source) {
		super(source);
	}
}
