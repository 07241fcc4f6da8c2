/*
 * Called by WiFiDirectManager.setThisDevice with each newly stored local device.
 */
package com.belrobex.dixim.android.player2;

import android.net.wifi.p2p.WifiP2pDevice;

public interface DeviceChangeListener {
	public void onDeviceChanged(WifiP2pDevice device);
}
