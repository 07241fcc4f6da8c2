/*
 * Fragment for the frag_detail slot that inflates its layout and listens for Wi-Fi P2P connection
 * info. When info arrives, it only dismisses progressDialog if one is showing, without reading the
 * info.
 */
package com.belrobex.dixim.android.player2;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class WiFiDirectDetailFragment extends Fragment implements WifiP2pManager.ConnectionInfoListener {

    private View rootView = null;

	/**
	 * Not assigned in this class; while it stays null, the connection callback does nothing.
	 */
	ProgressDialog progressDialog = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.wifi_direct_detail, null);
    	return rootView;
    }

    @Override
    public void onConnectionInfoAvailable(WifiP2pInfo info) {
    	if (progressDialog != null && progressDialog.isShowing()) {
    		progressDialog.dismiss();
    	}
    }
 }
