/*
 * Receives Wi-Fi Direct connection info for one SecureDownloadTask, unregisters the manager's
 * receiver and sets the task flags that end its wait.
 */
package com.belrobex.dixim.android.securedownloader;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.util.Log;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.WifiDirectManager;

	class WifiDirectInfoListener implements WifiP2pManager.ConnectionInfoListener {
		final SecureDownloadTask task;
		final WifiDirectManager connection;
		final String ipAddress;
		WifiDirectInfoListener(SecureDownloadTask task,WifiDirectManager connection,String ipAddress) {
			this.task = task;
			this.connection = connection;
			this.ipAddress = ipAddress;
		}
		@Override
		public void onConnectionInfoAvailable(WifiP2pInfo info) {
			connection.unregisterReceiver();
			if (info.groupOwnerAddress != null) {
				String host = info.groupOwnerAddress.getHostAddress();
				String ipadd = DmpHelper.getIpAddress(ipAddress);
				host = host.substring(0,host.lastIndexOf('.'));
				ipadd = ipadd.substring(0,ipadd.lastIndexOf('.'));
				Log.i("dtcp down","checkWifiDirect host="+host+" ipadd="+ipadd);
				task.sameSubnet = host.equals(ipadd);				
			} 
			// Set even when there is no group owner, in which case sameSubnet stays false.
			task.connectionInfoReceived =  true;
		}
	}
