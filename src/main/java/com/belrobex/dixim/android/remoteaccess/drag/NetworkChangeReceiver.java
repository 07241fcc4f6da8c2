/*
 * On each connectivity broadcast, compares the active network and the local address with the ones
 * the daemon last saw and stores any new value. It then either arms a disconnect timer or, when
 * the network is connected and something changed, resets the subsystems.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

class NetworkChangeReceiver extends BroadcastReceiver {
	final DragCPDaemonService daemon;

	NetworkChangeReceiver(DragCPDaemonService d) {
		daemon = d;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intent actions are interned, so a reference comparison is enough here
		if (intent.getAction() == ConnectivityManager.CONNECTIVITY_ACTION) {
			boolean change = false;
			NetworkInfo networkInfo = daemon.connectivityManager.getActiveNetworkInfo();
			InetAddress newAddress = DragCPDaemonService.findLocalAddress();
			daemon.logger.fine("CONNECTIVITY_ACTION receiver. active network: " + networkInfo + " ipAddress: " + newAddress);
			// A null network or a null address never counts as a change and never overwrites the
			// stored value.
			if (((networkInfo != null) && !DragCPDaemonService.isSameNetwork(networkInfo, daemon.activeNetworkInfo))
					|| ((newAddress != null) && !newAddress.equals(daemon.localAddress))) {
				if (networkInfo != null) {
					daemon.activeNetworkInfo = networkInfo;
				}
				if (newAddress != null) {
					daemon.localAddress = newAddress;
				}
				change = true;
			}
			// Any pending timer is cancelled first, so only the latest broadcast decides what
			// happens. The delay is 10000 with no network and 30000 when a network exists but is
			// not connected.
			daemon.cancelDisconnectTimer();
			if (networkInfo == null) {
				daemon.runDisconnectTimer(10000);
			} else if (!networkInfo.isConnected()) {
				daemon.runDisconnectTimer(30000);
			} else if (change) {
				daemon.resetSubSystems();
			}
		}
	}
}
