/*
 * Stand-in for the Wi-Fi Direct peers (part of the Host): there is no Wi-Fi P2P radio here and no
 * peer near it. Robolectric's own WifiP2pManager shadow answers initialize, connect, removeGroup
 * and the group/connection info; this one adds the calls the Wi-Fi Direct screen makes that it
 * leaves to the real class (whose channel is not set up here): discovery starts and finds the peers
 * a test puts near the phone (none unless named in {@link #nearby}), the peer list holds what
 * discovery found, a peer asked to connect accepts, and cancelling a connection succeeds.
 */
package com.belrobex.dixim.android.host.shadows;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

@Implements(WifiP2pManager.class)
public class ShadowHostWifiP2pManager extends ShadowWifiP2pManager {
	/** The peers near the phone (the Host empties it for each test). */
	public static final List<WifiP2pDevice> nearby = new ArrayList<>();
	/** The peers the last discovery found. */
	private static final List<WifiP2pDevice> found = new ArrayList<>();
	/** The address of the peer last asked to connect, or null. */
	public static String connectedTo;

	public static void resetPeers() {
		nearby.clear();
		found.clear();
		connectedTo = null;
	}

	/** Discovery starts and finds the peers nearby; when it finds some, the peers-changed broadcast follows. */
	@Implementation
	protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
		succeed(listener);
		found.clear();
		found.addAll(nearby);
		if (!found.isEmpty()) {
			peersChanged();
		}
	}

	/** The current peer list: what the last discovery found. */
	@Implementation
	protected void requestPeers(WifiP2pManager.Channel channel, final WifiP2pManager.PeerListListener listener) {
		if (listener != null) {
			final WifiP2pDeviceList list = new WifiP2pDeviceList(new ArrayList<>(found));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onPeersAvailable(list);
				}
			});
		}
	}

	/** The peer accepts: it shows as connected, and the peers-changed broadcast follows. */
	@Implementation
	protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
		succeed(listener);
		connectedTo = config.deviceAddress;
		for (WifiP2pDevice d : found) {
			if (d.deviceAddress.equals(config.deviceAddress)) {
				d.status = WifiP2pDevice.CONNECTED;
			}
		}
		peersChanged();
	}

	private static void peersChanged() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION));
			}
		});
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
