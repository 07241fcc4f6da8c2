/*
 * Sends each Wi-Fi P2P broadcast, chosen by its action, to one of the abstract hooks a subclass
 * implements; other actions are ignored.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Sends the Wi-Fi P2P broadcasts that WifiDirectManager registers for to abstract hooks.
 */
abstract class WiFiDirectReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
			// -1 is passed when the intent has no state extra.
			onStateChanged(intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1));

		} else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
			WifiP2pDeviceList peers = (WifiP2pDeviceList) intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
			if (peers != null) {
				onPeersAvailable(peers);
			}

		} else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
			NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
			// A missing NetworkInfo triggers neither path here. A disconnect is reported before
			// the connection info, and the connection info is delivered whether or not the network
			// is connected.
			if (networkInfo != null && !networkInfo.isConnected()) {
				onDisconnected();
			}
			WifiP2pInfo info = (WifiP2pInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
			if (info != null) {
				onConnectionInfo(info);
			}

		} else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
			// The device extra is passed without a null check, so an implementation may receive
			// null.
			onThisDeviceChanged((WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE));
		}
	}

	public abstract void onStateChanged(int state);

	public abstract void onDisconnected();

	public abstract void onPeersAvailable(WifiP2pDeviceList peers);

	public abstract void onThisDeviceChanged(WifiP2pDevice device);

	public abstract void onConnectionInfo(WifiP2pInfo info);
}
