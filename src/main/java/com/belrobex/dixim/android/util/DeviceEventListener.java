/*
 * Callback that receives a BrowseResponse for a device event.
 */
package com.belrobex.dixim.android.util;

import java.util.EventListener;

public interface DeviceEventListener 
extends  EventListener {
	void onDeviceEvent(BrowseResponse response);
}
