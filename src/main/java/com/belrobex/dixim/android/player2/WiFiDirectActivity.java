/*
 * Screen that drives Wi-Fi Direct peer discovery, connection and disconnection through a
 * WiFiDirectManager and shows the results in the frag_list fragment. The manager is registered in
 * onCreate and unregistered in onDestroy. Its receiver holds this activity only between onResume
 * and onPause, so broadcasts that arrive while the activity is paused do no UI work. Actions are
 * handed to the manager with small listener objects that keep a reference back to this activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Bundle;
import android.view.MenuItem;

public class WiFiDirectActivity extends Activity implements WifiP2pManager.ChannelListener, WiFiDirectCallbacks,DeviceChangeListener {

	private WiFiDirectManager wifiP2pHelper = new WiFiDirectManager();
	
	private boolean channelLost = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_direct);
		getActionBar().setDisplayHomeAsUpEnabled(true);


		wifiP2pHelper.register(this);
		wifiP2pHelper.setListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch(item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	@Override
	protected void onDestroy() {
		wifiP2pHelper.unregister(this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity must be set before requestPeers, which does nothing while the receiver
		// holds no activity.
		wifiP2pHelper.getReceiver().setActivity(this);
		wifiP2pHelper.getReceiver().requestPeers();
		// The manager has a device only after a this-device broadcast; until then the name label
		// is left as it is.
		if(wifiP2pHelper.getThisDevice() != null){
			WiFiDirectListFragment fragment = (WiFiDirectListFragment)
					getFragmentManager().findFragmentById(R.id.frag_list);
			fragment.setThisDevice(wifiP2pHelper.getThisDevice());
		}
	}

	public void onPause() {
		super.onPause();
		wifiP2pHelper.getReceiver().setActivity(null);
	}
	
	public void clearPeers() {
		WiFiDirectListFragment fragment = (WiFiDirectListFragment)
				getFragmentManager().findFragmentById(R.id.frag_list);
		if(fragment != null){
			fragment.clearPeers();
		}
	}

	public boolean startDiscovery(){
		// Returns true in every path; when P2P is disabled, no dialog is shown and no discovery
		// starts.
		if(!wifiP2pHelper.isEnabled()){
			return true;
		}
				
		WiFiDirectListFragment fragment = (WiFiDirectListFragment)
				getFragmentManager().findFragmentById(R.id.frag_list);
		fragment.showDiscoveryDialog();
				
		wifiP2pHelper.discoverPeers(new WiFiDirectPeerListener(this));
		return true;
	}

	@Override
	public void connect(WifiP2pConfig config) {
		wifiP2pHelper.connect(config,new WiFiDirectServiceListener(this));
	}

	@Override
	public void confirm() {
		wifiP2pHelper.removeGroup(new WiFiDirectGroupListener(this));
	}

	@Override
	public void onChannelDisconnected() {
		// we will try once more
		if (wifiP2pHelper != null && !channelLost) {
			clearPeers();
			channelLost = true;
			wifiP2pHelper.initialize(this, getMainLooper(), this);
		}
	}

	@Override
	public void disconnect() {
		if(wifiP2pHelper == null) return;
		WiFiDirectListFragment fragment = (WiFiDirectListFragment)
				getFragmentManager().findFragmentById(R.id.frag_list);
		// No known device, or a CONNECTED one, removes the group; AVAILABLE or INVITED cancels the
		// pending connect; FAILED or UNAVAILABLE does nothing.
		if (fragment.getThisDevice() == null ||
				fragment.getThisDevice().status == WifiP2pDevice.CONNECTED) {
			confirm();
		} else if (fragment.getThisDevice().status == WifiP2pDevice.AVAILABLE ||
				fragment.getThisDevice().status == WifiP2pDevice.INVITED) {
			wifiP2pHelper.cancelConnect(new WiFiDirectChannelListener(this));
		}
	}

	@Override
	public void onDeviceChanged(WifiP2pDevice thisDevice) {
		WiFiDirectListFragment fragment = (WiFiDirectListFragment)
				getFragmentManager().findFragmentById(R.id.frag_list);
		fragment.setThisDevice(thisDevice);
	}
}
