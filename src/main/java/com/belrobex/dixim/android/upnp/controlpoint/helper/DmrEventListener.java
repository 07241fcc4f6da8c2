package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Receives every event of the renderer a screen is connected to; see DmpHelper.connectDmr.
 */
public interface DmrEventListener extends DmcEventCallback, EventListener {
	void onRenderingControlEvent(RenderingControlEvent event);
	void onConnectionEvent(ConnectionEvent event);
	void onPositionInfoEvent(PositionInfoEvent event);
	void onDeviceEvent(DeviceEvent event);
}
