/*
 * Keeps one Wi-Fi Direct manager, channel, context, intent filter and receiver together.
 * initialize or initializeDefault must run first, because registerReceiver, discoverPeers and the
 * request methods use the channel and manager it sets up. unregisterReceiver needs the context, so
 * it must come before release, which nulls the context, listener, manager and channel.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener;
import android.net.wifi.p2p.WifiP2pManager.GroupInfoListener;
import android.net.wifi.p2p.WifiP2pManager.PeerListListener;

/**
 * Support for centrally managing the Wi-Fi Direct API classes.
 */
public class WifiDirectManager {
	
	private WifiP2pManager manager = null;

	/**
	 * The filter is final and reused, so each initialize call adds the four actions again.
	 */
	private final IntentFilter intentFilter = new IntentFilter();

	private Channel channel = null;

	private Context context = null;
	/**
	 * Package-private so that ForwardingActionListener can read it when results arrive.
	 */
	ActionListener actionListener = null;
	
	private WiFiDirectReceiver receiver = null;
	/**
	 * Built once up front, so registerDefaultReceiver always registers this same instance.
	 */
	private WiFiDirectReceiver defaultReceiver = new NoOpWifiDirectReceiver(this);
	
	public WifiDirectManager() {
	}
	
	public boolean initialize(Context context,ActionListener listener) {
		this.context = context;
		this.actionListener = listener;
		
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
		manager = (WifiP2pManager)context.getSystemService(Context.WIFI_P2P_SERVICE);
		// Passing null means no callback when the channel is lost. Callbacks run on the main
		// looper.
		channel = manager.initialize(context, context.getMainLooper(), null);
		
		// Always returns true; a missing Wi-Fi Direct service would already have thrown on the
		// call above.
		return true;
	}

	public boolean initializeDefault(Context context) {
		return initialize(context,new NoOpActionListener(this));
	}
	
	public void release() {
		context = null;
		actionListener = null;
		manager = null;
		channel = null;
	}

	public void registerReceiver(WiFiDirectReceiver receiver) {
		// The receiver gets this manager, the channel and the context before it is registered for
		// broadcasts.
		receiver.initialize(this, channel,context);
		this.receiver = receiver;
		
		context.registerReceiver(this.receiver, intentFilter);
	}
	
	public void registerDefaultReceiver() {
		registerReceiver(defaultReceiver);
	}
	
	public void unregisterReceiver() {
		if(receiver != null) {
			// The receiver field is left set after unregistering.
			context.unregisterReceiver(this.receiver);
		}
	}
	
	public WifiP2pManager getManager() {
		return manager;
	}

	public Channel getChannel() {
		return channel;
	}
	
	public boolean discoverPeers() {
        // The outcome arrives later through ForwardingActionListener, so the returned true says
        // nothing about success.
        manager.discoverPeers(channel,new ForwardingActionListener(this));
        return true;
	}
	
	
	public void requestPeers(PeerListListener listener) {
		// Peer results are delivered to the listener through the channel's looper.
		manager.requestPeers(channel, listener);
	}
	
	public void requestConnectionInfo(ConnectionInfoListener listener) {
		manager.requestConnectionInfo(channel, listener);
	}

	public void requestGroupInfo(GroupInfoListener listener) {
		manager.requestGroupInfo(channel, listener);
	}
}
