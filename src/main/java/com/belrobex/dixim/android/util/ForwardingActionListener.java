/*
 * Relays Wi-Fi Direct action results to the owner's actionListener, read at callback time, so
 * results arriving after release find it null and are dropped.
 */
package com.belrobex.dixim.android.util;

import android.net.wifi.p2p.WifiP2pManager;

class ForwardingActionListener implements WifiP2pManager.ActionListener {
	final WifiDirectManager owner;
	ForwardingActionListener(WifiDirectManager owner) {
		this.owner = owner;
	}
	@Override
	public void onSuccess() {
		if(owner.actionListener != null) {
			owner.actionListener.onSuccess();
		}
	}

	@Override
	public void onFailure(int reasonCode) {
		if(owner.actionListener != null) {
			owner.actionListener.onFailure(reasonCode);
		}
	}
}
