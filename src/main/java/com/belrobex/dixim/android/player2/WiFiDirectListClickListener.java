/*
 * A click asks the hosting activity to start peer discovery, so the fragment must be attached to a
 * WiFiDirectActivity or the cast fails.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class WiFiDirectListClickListener implements View.OnClickListener {
	final WiFiDirectListFragment fragment;
	WiFiDirectListClickListener(WiFiDirectListFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        ((WiFiDirectActivity) fragment.getActivity()).startDiscovery();
    }
}
