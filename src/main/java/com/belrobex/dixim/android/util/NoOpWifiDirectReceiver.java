/*
 * Overrides all five WiFiDirectReceiver callbacks with empty bodies.
 * WifiDirectManager.registerDefaultReceiver registers it, so Wi-Fi Direct broadcasts are received
 * but ignored.
 */
package com.belrobex.dixim.android.util;

import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;

class NoOpWifiDirectReceiver extends WiFiDirectReceiver {
	final WifiDirectManager owner;
	
	NoOpWifiDirectReceiver(WifiDirectManager owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStateChanged(int state) {
		// Do nothing
	}

	@Override
	public void onPeersChanged() {
		// Do nothing
	}

	@Override
	public void onConnectionChanged(NetworkInfo networkInfo) {
		// Do nothing
	}

	@Override
	public void onThisDeviceChanged(WifiP2pDevice thisDevice) {
		// Do nothing
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peers) {
		// Do nothing
	}
}
