/*
 * Handles Wi-Fi P2P connection info by checking whether this device and the group owner share a
 * network prefix. It stores the answer as the skipWifiStatus extra and passes the intent to the
 * activity's onBeforeStart.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.WifiDirectManager;

/**
 * Callback from Android when we have connection information about the Group Owner.
 */
class GroupOwnerInfoListener implements WifiP2pManager.ConnectionInfoListener {
	final WithDiximServiceActivity activity;
	final WifiDirectManager dialog;
	final String ipAddress;
	final Intent intent;

	GroupOwnerInfoListener(WithDiximServiceActivity activity, WifiDirectManager dialog, String ipAddress, Intent intent) {
		this.activity = activity;
		this.dialog = dialog;
		this.ipAddress = ipAddress;
		this.intent = intent;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {
		// The dialog's receiver is unregistered before anything else, even when the group owner
		// address is missing.
		dialog.unregisterReceiver();

		// IPアドレスの一致比較
		boolean skipWifiStatus = false;
		if (p2pInfo.groupOwnerAddress != null) {
			String groupOwnerIpAddress = p2pInfo.groupOwnerAddress.getHostAddress();
			String myIpAddress = DmpHelper.getIpAddress(ipAddress);
			int idx1 = groupOwnerIpAddress.lastIndexOf('.');
			int idx2 = myIpAddress.lastIndexOf('.');
			// Only the text before the last dot is compared, so an owner a.b.c.1 and an own
			// address a.b.c.23 both become a.b.c and skipWifiStatus becomes true; a null owner
			// address leaves it false.
			groupOwnerIpAddress = groupOwnerIpAddress.substring(0, idx1);
			myIpAddress = myIpAddress.substring(0, idx2);
			skipWifiStatus = groupOwnerIpAddress.equals(myIpAddress);
		}
		intent.putExtra("skipWifiStatus", skipWifiStatus);
		activity.onBeforeStart(intent);
	}
}
