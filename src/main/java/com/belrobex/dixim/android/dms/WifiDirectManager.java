/*
 * Watches Wi-Fi Direct state for a context. The constructor registers for four P2P broadcast
 * actions and opens a channel on the main looper. start registers WifiDirectEventHandler and also
 * asks once for the current connection info; both paths write groupOwnerAddress, which sameGroup
 * then compares against. stop unregisters the receiver only when start has run.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;

public class WifiDirectManager {

	public static final String SERVICE = "wifidirect";

	private WifiP2pManager manager = null;
	private final IntentFilter filter = new IntentFilter();
	private WifiP2pManager.Channel channel = null;
	private Context context = null;
	private WiFiDirectReceiver receiver = null;
	/**
	 * The event handler is created once with the manager and reused by each start call.
	 */
	private WiFiDirectReceiver callbacks = new WifiDirectEventHandler(this);

	/**
	 * Package-private so that GroupOwnerInfoListener and WifiDirectEventHandler can write it; null
	 * means no known group owner.
	 */
	String groupOwnerAddress;
	WifiStateListener listener;

	public WifiDirectManager(Context context, WifiStateListener listener) {
		this.context = context;
		this.listener = listener;
		filter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		filter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
		manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		// A null listener means channel-loss events are not reported.
		channel = manager.initialize(context, context.getMainLooper(), null);
	}

	private void registerReceiver(WiFiDirectReceiver receiver) {
		this.receiver = receiver;
		context.registerReceiver(this.receiver, filter);
	}

	public void start() {
		registerReceiver(callbacks);
		// The one-time query fills in the address without waiting for the next connection
		// broadcast.
		requestConnectionInfo(new GroupOwnerInfoListener(this));
	}

	// Compares both addresses without their last octet
	public boolean sameGroup(String address) {
		// With no known owner the result is false, and a null address gives true once an owner is
		// known. For example, owner "a.b.c.1" and address "a.b.c.7" share the prefix "a.b.c" and
		// match.
		if (groupOwnerAddress == null)
			return false;
		else
			if (address == null && groupOwnerAddress != null)
				return true;
			else
				return (groupOwnerAddress.substring(0, groupOwnerAddress.lastIndexOf('.')).equals(
						address.substring(0, address.lastIndexOf('.'))));
	}

	public void stop() {
		// The null check covers stop being called without an earlier start.
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

	private void requestConnectionInfo(WifiP2pManager.ConnectionInfoListener listener) {
		manager.requestConnectionInfo(channel, listener);
	}

}
