package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives CustomizeSettings, whose getSource yields its title.
 */
public interface ProtocolInfoCallback extends EventListener{
	public void handle(CustomizeSettings e);
}
