/*
 * Broadcast receiver base for Wi-Fi P2P events. It turns each of four WifiP2pManager actions into
 * a typed abstract callback for subclasses and ignores all other actions. initialize supplies the
 * manager listener, channel and context kept for subclasses; onReceive itself does not read them.
 */
package com.belrobex.dixim.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

public abstract class WiFiDirectReceiver extends BroadcastReceiver implements WifiP2pManager.PeerListListener {
	protected Context 						context;
	protected WifiP2pManager.Channel     	mChannel;
	
	protected WifiDirectManager listener = null;


	public void initialize(WifiDirectManager listener, WifiP2pManager.Channel channel, Context context){
		this.listener = listener;
		this.mChannel = channel;
		this.context = context;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
	    String action = intent.getAction();
	    
	    if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
	    	// A missing state extra is passed on as -1.
	    	int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
	    	onStateChanged(state);
	    	
	    } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
	    	onPeersChanged();
	    	
	    } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
	    	// The extras are read as Parcelables and cast, so a missing extra passes null to the
	    	// callback.
	    	NetworkInfo networkInfo = (NetworkInfo) intent.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);
	        onConnectionChanged(networkInfo);
	    	
	    } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
	    	WifiP2pDevice device = (WifiP2pDevice) intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
	    	onThisDeviceChanged(device);
	        
	    }
	}
	
	abstract public void onPeersChanged();
	abstract public void onStateChanged(int state);
	abstract public void onConnectionChanged(NetworkInfo info);
	abstract public void onThisDeviceChanged(WifiP2pDevice device);
	@Override
	abstract public void onPeersAvailable(WifiP2pDeviceList peers);
}
