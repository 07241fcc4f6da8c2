/*
 * Implemented by the hosting activity; WiFiDirectDialogOkListener casts to it to call confirm.
 */
package com.belrobex.dixim.android.player2;

import android.net.wifi.p2p.WifiP2pConfig;

public interface WiFiDirectCallbacks {
	public void connect(WifiP2pConfig config);
	public void disconnect();
	public void confirm();
}
