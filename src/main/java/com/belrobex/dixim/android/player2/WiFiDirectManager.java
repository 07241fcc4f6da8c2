/*
 * Wraps WifiP2pManager around one Channel and one broadcast receiver, so callers can issue P2P
 * requests without handling the channel. register must run before any request method, because it
 * sets manager and channel; until then those fields are null and the request methods fail.
 * setThisDevice stores the local device and passes it on to the listener. The enabled flag is only
 * stored and returned here.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

/**
 * WiFi Direct functions.
 */
public class WiFiDirectManager {
	// WiFi Direct関連
	private boolean enabled = true;
	/**
	 * Filled by register; the four actions are added again each time register runs.
	 */
	final private IntentFilter intentFilter = new IntentFilter();
	private WifiP2pManager manager = null;
	private WifiP2pManager.Channel channel = null;
	private WiFiDirectBroadcastReceiver receiver = null;
	private WifiP2pDevice thisDevice = null;
	private DeviceChangeListener listener = null;

	public void setListener(DeviceChangeListener listener) {
		this.listener = listener;
	}

	public void setEnabled(boolean newValue) {
		enabled = newValue;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * ブロードキャストの受信を登録する
	 * @param context
	 */
	public void register(Context context) {
		// ブロードキャストの受信を登録
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
		intentFilter.addAction(WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION);
		manager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
		// The channel delivers callbacks on the main looper and has no ChannelListener, so loss of
		// the channel is not reported here.
		channel = manager.initialize(context, context.getMainLooper(), null);
		receiver = new WiFiDirectBroadcastReceiver(this, channel);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * ブロードキャストの受信登録を解除する
	 * @param context
	 */
	public void unregister(Context context) {
		// Uses the receiver created by the last register call, so it must follow register on the
		// same context.
		context.unregisterReceiver(receiver);
	}

	/**
	 * Opens a separate channel that is returned and not stored; the request methods here keep
	 * using the channel from register.
	 */
	public WifiP2pManager.Channel initialize(Context context, Looper looper, WifiP2pManager.ChannelListener listener) {
		return manager.initialize(context, looper, listener);
	}

	public void removeGroup(WifiP2pManager.ActionListener listener) {
		manager.removeGroup(channel, listener);
	}

	/**
	 * @param config
	 * @param listener
	 */
	public void connect(WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
		manager.connect(channel, config, listener);
	}

	public void cancelConnect(WifiP2pManager.ActionListener listener) {
		manager.cancelConnect(channel, listener);
	}

	/**
	 * detecting peers
	 */
	public void discoverPeers(WifiP2pManager.ActionListener listener) {
		manager.discoverPeers(channel, listener);
	}

	/**
	 * @param listener
	 */
	public void requestPeers(WifiP2pManager.PeerListListener listener) {
		manager.requestPeers(channel, listener);
	}

	/**
	 * requesting connection info
	 */
	public void requestConnectionInfo(WifiP2pManager.ConnectionInfoListener listener) {
		manager.requestConnectionInfo(channel, listener);
	}

	/**
	 * @param thisDevice the thisDevice to set
	 */
	public void setThisDevice(WifiP2pDevice thisDevice) {
		this.thisDevice = thisDevice;
		// The listener is called on the caller's thread, and receives null when null is stored.
		if (listener != null) {
			listener.onDeviceChanged(thisDevice);
		}
	}

	/**
	 * @return the thisDevice
	 */
	public WifiP2pDevice getThisDevice() {
		return thisDevice;
	}

	/**
	 * @return the receiver
	 */
	public WiFiDirectBroadcastReceiver getReceiver() {
		return receiver;
	}

	/**
	 * @return the channel
	 */
	public WifiP2pManager.Channel getChannel() {
		return channel;
	}
}
