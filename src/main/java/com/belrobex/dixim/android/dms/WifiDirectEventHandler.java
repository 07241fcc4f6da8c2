/*
 * Turns Wi-Fi P2P broadcasts into changes of the manager's group-owner address and calls to its
 * WifiStateListener; only the disabled state and connection-info events act, and the other
 * callbacks are left empty.
 */
package com.belrobex.dixim.android.dms;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

class WifiDirectEventHandler extends WiFiDirectReceiver {

	final WifiDirectManager manager;

	WifiDirectEventHandler(WifiDirectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onStateChanged(int state) {
		// Only the disabled state clears the address; enabling waits for a connection-info event.
		if (state == WifiP2pManager.WIFI_P2P_STATE_DISABLED) {
			manager.groupOwnerAddress = null;
			manager.listener.onGroupStateChanged(false);
		}
	}

	@Override
	public void onDisconnected() {}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peers) {}

	@Override
	public void onThisDeviceChanged(WifiP2pDevice device) {}

	@Override
	public void onConnectionInfo(WifiP2pInfo info) {
		// A formed group and a non-null owner address are both needed to report true; otherwise
		// the address is cleared and false is reported.
		if ((info.groupFormed && info.groupOwnerAddress != null)) {
			manager.groupOwnerAddress = info.groupOwnerAddress.getHostAddress();
			manager.listener.onGroupStateChanged(true);
		} else {
			manager.groupOwnerAddress = null;
			manager.listener.onGroupStateChanged(false);
		}
	}

}
