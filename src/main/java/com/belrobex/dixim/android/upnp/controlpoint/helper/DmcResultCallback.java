package com.belrobex.dixim.android.upnp.controlpoint.helper;

/**
 * Receives the results of the renderer queries: position, volume and mute.
 */
public interface DmcResultCallback {
	void onPositionInfoResult(PositionInfoResult result);
	void onTransportInfoResult(TransportInfoResult result);
	void onProtocolInfoResult(ProtocolInfoResult result);
}
