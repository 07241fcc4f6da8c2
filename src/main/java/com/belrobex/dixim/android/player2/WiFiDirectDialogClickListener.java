/*
 * Dialog button handler held with a WiFiDirectListFragment. Pressing any button runs no code here,
 * whichever button index arrives.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class WiFiDirectDialogClickListener implements DialogInterface.OnClickListener {
	final WiFiDirectListFragment fragment;
	WiFiDirectDialogClickListener(WiFiDirectListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {}
}
