/*
 * Translates the four Wi-Fi P2P system broadcasts into calls on WiFiDirectManager and on the
 * fragments of the current WiFiDirectActivity. The activity reference is set on resume and cleared
 * on pause. While it is null, peer requests, peer clearing and connection handling are skipped,
 * but enabled-state and this-device updates still reach the manager.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

public class WiFiDirectBroadcastReceiver extends BroadcastReceiver {
    private WiFiDirectManager wifiP2pHelper = null;
    private WiFiDirectActivity activity = null;

    public WiFiDirectBroadcastReceiver(WiFiDirectManager manager, WifiP2pManager.Channel channel) {
        wifiP2pHelper = manager;
   }

    void setActivity(WiFiDirectActivity activity){
    	this.activity = activity;
    }

    public void requestPeers(){
    	// The frag_list fragment is cast to PeerListListener, so the result arrives in
    	// WiFiDirectListFragment.onPeersAvailable.
    	if (activity != null) {
	       	wifiP2pHelper.requestPeers((WifiP2pManager.PeerListListener) activity.getFragmentManager().findFragmentById
	       	        (R.id.frag_list));
    	}
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
            // Determine if Wifi P2P mode is enabled or not, alert
            // the Activity.
            int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
            // A missing extra reads as -1, which, like any value other than ENABLED, is treated as
            // disabled and clears the peer list.
            if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
                wifiP2pHelper.setEnabled(true);
            } else {
                wifiP2pHelper.setEnabled(false);
				if (activity != null) {
                	activity.clearPeers();
				}
            }
        } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
           	// Request available peers from the wifi p2p manager. This is an
            // asynchronous call and the calling activity is notified with a
            // callback on PeerListListener.onPeersAvailable()
            if (wifiP2pHelper != null) {
              	requestPeers();
            }
        } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
            if (wifiP2pHelper == null || activity == null) {
        	    return;
            }
    		NetworkInfo networkInfo = (NetworkInfo) intent
				.getParcelableExtra(WifiP2pManager.EXTRA_NETWORK_INFO);

    		if (networkInfo.isConnected()) {
    			// we are connected with the other device, request connection
    			// info
                WiFiDirectDetailFragment fragment = (WiFiDirectDetailFragment)
                        activity.getFragmentManager().findFragmentById(R.id.frag_detail);

    			// Connection details go to the detail fragment, whose only reaction is to dismiss
    			// its progress dialog.
    			wifiP2pHelper.requestConnectionInfo(fragment);
    		} else {
                // It's a disconnect
    			activity.clearPeers();
    		}
        } else if (WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION.equals(action)) {
            // The device is stored for later; the activity reads it back in onResume to fill in
            // this device's name.
            wifiP2pHelper.setThisDevice((WifiP2pDevice) intent.getParcelableExtra(
                    WifiP2pManager.EXTRA_WIFI_P2P_DEVICE));
        }
    }
}
