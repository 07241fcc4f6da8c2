package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Receives the renderer's transport state changes.
 */
public interface DmcEventCallback {
	void onTransportStateChanged(TransportStateEvent event);
}
