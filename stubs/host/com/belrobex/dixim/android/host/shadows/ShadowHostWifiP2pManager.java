/*
 * Stand-in for the Wi-Fi Direct peers (part of the Host): there is no Wi-Fi P2P radio here and no
 * peer near it. Robolectric's own WifiP2pManager shadow answers initialize, connect, removeGroup
 * and the group/connection info; this one adds the calls the Wi-Fi Direct screen makes that it
 * leaves to the real class (whose channel is not set up here): discovery starts and finds nobody,
 * the peer list is empty, and cancelling a connection succeeds.
 */
package com.belrobex.dixim.android.host.shadows;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

@Implements(WifiP2pManager.class)
public class ShadowHostWifiP2pManager extends ShadowWifiP2pManager {

	/** Discovery starts; as no peer answers, no peers-changed broadcast follows. */
	@Implementation
	protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
		succeed(listener);
	}

	/** The current peer list: empty. */
	@Implementation
	protected void requestPeers(WifiP2pManager.Channel channel, final WifiP2pManager.PeerListListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onPeersAvailable(new WifiP2pDeviceList());
				}
			});
		}
	}

	/** No connection is pending, so there is nothing to cancel: success. */
	@Implementation
	protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
		succeed(listener);
	}

	private static void succeed(final WifiP2pManager.ActionListener listener) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onSuccess();
				}
			});
		}
	}
}
