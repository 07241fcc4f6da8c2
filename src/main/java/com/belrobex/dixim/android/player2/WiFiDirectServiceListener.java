/*
 * Callback for a WifiP2pManager service request issued by WiFiDirectActivity. Both callbacks
 * return immediately, so neither outcome changes any state.
 */
package com.belrobex.dixim.android.player2;

import android.net.wifi.p2p.WifiP2pManager;

class WiFiDirectServiceListener implements WifiP2pManager.ActionListener {
	final WiFiDirectActivity activity;
	WiFiDirectServiceListener(WiFiDirectActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure(int reasonCode) {
    }
}
