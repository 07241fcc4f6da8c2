/*
 * OK handler that forwards to confirm on the fragment's activity, which must implement
 * WiFiDirectCallbacks or the cast throws ClassCastException.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class WiFiDirectDialogOkListener implements DialogInterface.OnClickListener {
	final WiFiDirectListFragment fragment;

	WiFiDirectDialogOkListener(WiFiDirectListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((WiFiDirectCallbacks) fragment.getActivity()).confirm();
	}
}
