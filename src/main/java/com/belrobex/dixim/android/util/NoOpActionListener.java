/*
 * Ignores both outcomes of a Wi-Fi Direct action; WifiDirectManager.initializeDefault supplies it
 * when the caller has no listener.
 */
package com.belrobex.dixim.android.util;

import android.net.wifi.p2p.WifiP2pManager;

class NoOpActionListener implements WifiP2pManager.ActionListener {
	final WifiDirectManager owner;
	NoOpActionListener(WifiDirectManager owner) {
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		// Do nothing
	}

	@Override
	public void onFailure(int reasonCode) {
		// Do nothing
	}
}
