/*
 * Peer list screen for Wi-Fi Direct. It keeps the peers list bound to a WiFiDirectDeviceAdapter
 * and refreshes it from peer results. A tapped row becomes either a disconnect confirmation or a
 * push-button connect request sent to the host activity through WiFiDirectCallbacks. A single
 * progressDialog field holds whichever dialog is current, discovery or connecting, and each new
 * dialog dismisses the previous one. The discovery dialog is paired with a delayed timeoutRunnable
 * on the fragment's Handler, and status codes are mapped to a label, a message and an icon by
 * three parallel switches.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.app.ProgressDialog;
import android.net.wifi.WpsInfo;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WiFiDirectListFragment extends ListFragment implements WifiP2pManager.PeerListListener {

    /**
     * The same list object is handed to the adapter, so it must be updated in place with clear and
     * addAll followed by notifyDataSetChanged, never replaced.
     */
    private List peers = new ArrayList();
    ProgressDialog progressDialog = null;
    View rootView = null;
    private WifiP2pDevice thisDevice;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment.
     */
    private Handler handler = new Handler();
  	/**
  	 * Kept as one instance so that removeCallbacks can cancel a pending timeout before a new one
  	 * is posted.
  	 */
  	Runnable timeoutRunnable = new DismissDialogTask(this);

    final Handler getHandler() {
        return this.handler;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);

        // The adapter is set here, so clearPeers and onPeersAvailable, which cast getListAdapter,
        // depend on this having run.
        this.setListAdapter(new WiFiDirectDeviceAdapter(this, getActivity(), R.layout.row_devices, peers));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.wifi_direct_list, null);

    	View b = rootView.findViewById(R.id.discover_peers);
		b.setOnClickListener(new WiFiDirectListClickListener(this));

    	return rootView;
    }

	public WifiP2pDevice getThisDevice() {
		return thisDevice;
	}

    public boolean isPeersEmpty() {
    	return peers.isEmpty();
    }

    /**
     * Unrecognized codes fall back to the Unknown entry; a new status needs a case here, in
     * getStatusMessage and in getStatusIcon.
     */
    String getStatusText(int status) {
    	int id;
    	switch (status) {
    	case WifiP2pDevice.CONNECTED:
    		id = R.string.Connected;
    		break;
    	case WifiP2pDevice.INVITED:
    		id = R.string.Invited;
    		break;
    	case WifiP2pDevice.FAILED:
    		id = R.string.Failed;
    		break;
    	case WifiP2pDevice.AVAILABLE:
    		id = R.string.Available;
    		break;
    	case WifiP2pDevice.UNAVAILABLE:
    		id = R.string.Unavailable;
    		break;
    	default:
    		id = R.string.Unknown;
    		break;
    	}
    	return getResources().getString(id);
    }

    final String getStatusMessage(int status) {
    	int id;
    	switch (status) {
    	case WifiP2pDevice.CONNECTED:
    		id = R.string.ConnectedMessage;
    		break;
    	case WifiP2pDevice.INVITED:
    		id = R.string.InvitedMessage;
    		break;
    	case WifiP2pDevice.FAILED:
    		id = R.string.FailedMessage;
    		break;
    	case WifiP2pDevice.AVAILABLE:
    		id = R.string.AvailableMessage;
    		break;
    	case WifiP2pDevice.UNAVAILABLE:
    		id = R.string.UnavailableMessage;
    		break;
    	default:
    		id = R.string.UnknownMessage;
    		break;
    	}
    	return getResources().getString(id);
    }

	final int getStatusIcon(int status) {
		int id;
	    switch (status) {
    	case WifiP2pDevice.CONNECTED:
    		id = R.drawable.wifi_direct_connected;
    		break;
    	case WifiP2pDevice.INVITED:
    		id = R.drawable.wifi_direct_invited;
    		break;
    	case WifiP2pDevice.FAILED:
    		id = R.drawable.wifi_direct_failed;
    		break;
    	case WifiP2pDevice.AVAILABLE:
    		id = R.drawable.wifi_direct_available;
    		break;
    	case WifiP2pDevice.UNAVAILABLE:
    		id = R.drawable.wifi_direct_unavailable;
    		break;
    	default:
    		id = R.drawable.wifi_direct_unknown;
    		break;
    	}
	    return id;
	}

    @Override
	public void onListItemClick(ListView l, View v, int position, long id) {
    	WifiP2pDevice device = (WifiP2pDevice)getListAdapter().getItem(position);
    	// CONNECTED or INVITED asks to disconnect; AVAILABLE, FAILED, UNAVAILABLE or any other
    	// status starts a connect attempt.
    	if (device.status == WifiP2pDevice.CONNECTED || device.status == WifiP2pDevice.INVITED) {

    		String message = String.format(getActivity().getResources().getString(R.string.confirm_disconnect),
    				device.deviceName);
    		new AlertDialog.Builder(getActivity())
    		.setTitle(R.string.dmp_app_name)
    		.setCancelable(true)
    		.setMessage(message)
    		.setPositiveButton(R.string.positive_answer, new WiFiDirectDialogOkListener(this))
    		.setNegativeButton(R.string.negative_answer, new WiFiDirectDialogClickListener(this))
    		.show();
    	} else {
        	WifiP2pConfig config = new WifiP2pConfig();
        	config.deviceAddress = device.deviceAddress;
        	config.wps.setup = WpsInfo.PBC;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// Any pending discovery timeout is cancelled before the connecting dialog takes the
			// place of the discovery one.
			getHandler().removeCallbacks(timeoutRunnable);
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(R.string.dmp_app_name);
			// The label and the device name are joined with no separator, so any spacing must come
			// from the string resource.
			progressDialog.setMessage(getActivity().getResources().getText(R.string.Connecting_to) + device.deviceName);
			progressDialog.show();
	        ((WiFiDirectCallbacks) getActivity()).connect(config);
        }
    }

	public void setThisDevice(WifiP2pDevice device) {
		// Needs rootView, so it works only after onCreateView, and device must be non-null.
		thisDevice = device;
        TextView view = (TextView) rootView.findViewById(R.id.my_name);
        view.setText(device.deviceName);
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList peerList) {
		// A peer result ends whichever dialog is showing, discovery or connecting.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
    	peers.clear();
    	peers.addAll(peerList.getDeviceList());
    	((WiFiDirectDeviceAdapter) getListAdapter()).notifyDataSetChanged();
	}

	public void clearPeers(){
		peers.clear();
		((WiFiDirectDeviceAdapter) getListAdapter()).notifyDataSetChanged();
	}

	public void showDiscoveryDialog(){
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String message = getResources().getString(R.string.finding_peers);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setTitle(R.string.dmp_app_name);
		progressDialog.setMessage(message);
		// Back cannot close this dialog; its one button is handled by DialogCancelListener.
		progressDialog.setCancelable(false);
		progressDialog.setButton(
				Dialog.BUTTON_POSITIVE,
				getResources().getString(R.string.negative_answer),
				new DialogCancelListener(this));
		progressDialog.show();
		// Delay is 60000 ms, i.e. 60 s. Any earlier pending timeout is removed before this one
		// is posted.
		getHandler().removeCallbacks(timeoutRunnable);
		getHandler().postDelayed(timeoutRunnable, 60000); // wait for 60 seconds.
	}
}
