/*
 * Handles a one-time Wi-Fi P2P connection-info reply by storing the group owner's host address on
 * the manager; a null owner address leaves the old value as it was.
 */
package com.belrobex.dixim.android.dms;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

class GroupOwnerInfoListener implements WifiP2pManager.ConnectionInfoListener {

	final WifiDirectManager manager;

	GroupOwnerInfoListener(WifiDirectManager manager) {
		this.manager = manager;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo info) {
		if (info.groupOwnerAddress != null) {
			manager.groupOwnerAddress = info.groupOwnerAddress.getHostAddress();
		}
	}

}
