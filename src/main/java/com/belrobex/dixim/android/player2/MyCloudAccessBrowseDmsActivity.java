/*
 * Opens a given DMS container when launched for remote access. onCreate reads the UDNs, container
 * id and server name from the intent. onAllBound looks for dmsUdn in the DMP service's device
 * list: if it is absent, it listens for device-added broadcasts and posts a 3000 ms timeout; if it
 * is present, it calls unbindAll, which posts a retry after 1000 ms. checkAllBound ends the flow
 * by opening the DMS list at the container, with the local registration screen on top when the
 * remote UDN is not in the device database. The receiver and runnables all share this activity and
 * its handler.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.belrobex.dixim.android.definitions.DeviceInfoLoader;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.dtcpplus.LocalRegistrationActivity;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DeviceEventListener;

import java.util.List;

public class MyCloudAccessBrowseDmsActivity extends WithDiximServiceActivity {

	private static final String DMS_UDN_EXTRA = "dms_udn";
	private static final String REMOTE_DMS_UDN_EXTRA = "remote_dms_udn";
	private static final String CONTAINER_ID_EXTRA = "container_id";

	/**
	 * Copied from the dms_udn extra in onCreate; it is used for the list intent and the icon
	 * lookup.
	 */
	String dmsUdn = null;
	private String remoteDmsUdn = null;
	private String dmsUdnExtra = null;
	String containerId = null;
	String deviceName = null;
	String containerTitle = null;

	/**
	 * While false, unbindAll schedules a retry; when true, one call only clears it.
	 */
	private boolean pendingRetry = false;

	Handler handler = new Handler();

	private String myCloudServerName = null;

	DeviceGoneReceiver deviceReceiver = new DeviceGoneReceiver(this);

	Runnable deviceTimeoutRunnable = new DmsNameUpdater(this);

	DeviceEventListener browseListener = new DmsBrowseListener(this);

	Runnable delayedBrowseRunnable = new DmsAvailabilityPoller(this);

	private Runnable retryRunnable = new FriendlyNameRefresher(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returns before any extra is read, so all fields stay null on this path.
		if (!DeviceInfoLoader.isEnabled(this)) {
			finish();
			return;
		}

		myCloudServerName = getIntent().getStringExtra(
				"my_cloud_server_name");
		remoteDmsUdn = getIntent().getStringExtra(REMOTE_DMS_UDN_EXTRA);
		dmsUdnExtra = getIntent().getStringExtra(DMS_UDN_EXTRA);
		containerId = getIntent().getStringExtra(CONTAINER_ID_EXTRA);
		dmsUdn = dmsUdnExtra;
	}

	@Override
	protected boolean needsDms() {
		return false;
	}

	@Override
	protected boolean needsDeviceManager() {
		return true;
	}

	@Override
	protected boolean needsRemoteAccess() {
		return true;
	}

	@Override
	protected void onServiceConnected(ComponentName name) {
		
	}

	@Override
	protected void onBindingsRestored() {
	}

	private Intent buildRegistrationIntent(String remoteDmsUdn,
			String myCloudServerName, String deviceIconUrl) {
		Intent i = new Intent(this, LocalRegistrationActivity.class);
		i.putExtra(LocalRegistrationActivity.EXTRA_DTCP_PLUS_UDN, remoteDmsUdn);
		i.putExtra(LocalRegistrationActivity.EXTRA_MY_CLOUD_SERVER_NAME,
				myCloudServerName);
		if (deviceIconUrl != null) {
			i.putExtra(LocalRegistrationActivity.EXTRA_ICON_URI,
					Uri.parse(deviceIconUrl));
		}
		return i;
	}

	@Override
	protected void onAllBound() {
		CustomizeFactory.openSettings(this);
		
		List<String> deviceList = null;
		try {
			// A RemoteException leaves deviceList null, which is handled the same way as the
			// device not being found.
			deviceList = getDmpService().getDeviceList();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		boolean b = false;
		if (deviceList != null) {
			for(String udn:deviceList){
				// equals is called on dmsUdn, so dmsUdn must be non-null whenever the list has
				// entries.
				b = dmsUdn.equals(udn);
				if(b){
					break;
				}
			}
		}
		if(b==false){
			registerReceiver(
					deviceReceiver,
					new IntentFilter(DmpService.DEVICE_ADDED_ACTION) );
			// 2000 + 1000 = 3000 ms before deviceTimeoutRunnable runs; meanwhile the receiver
			// listens for DEVICE_ADDED_ACTION.
			handler.postDelayed(deviceTimeoutRunnable, 2000 + 1000);
		}
		else{
			unbindAll();
		}
	}


	private void scheduleRetry(final String dmsUdn,
			final String containerId) {
		// Posts retryRunnable on handler after 1000 ms.
		handler.postDelayed(retryRunnable, 1000);
	}

	final void checkAllBound() {
		if (remoteDmsUdn != null
				&& !DeviceDatabase.hasDevice(getContentResolver(),
						remoteDmsUdn)) {
			String deviceIconUrl = DmpHelper.getDeviceIconUrl(dmsUdn,"image/png",88,88);
			Intent i1 = buildDmsListIntent();
			Intent i2 = buildRegistrationIntent(remoteDmsUdn,
					myCloudServerName, deviceIconUrl);
			// startActivities puts i2 on top, so the registration screen shows first with the DMS
			// list beneath it; this activity finishes in both branches.
			startActivities(new Intent[] { i1, i2 });
			finish();
		} else {
			// Used when no remote UDN was given or the remote device is already in the database.
			Intent i = buildDmsListIntent();
			startActivity(i);
			finish();
		}
	}

	private Intent buildDmsListIntent() {
		// Carries dmsUdn plus the jump-to-container flag, id and title.
		return new Intent(this, DmpModeDidlObjectListActivity.class).putExtra(
				DidlObjectListActivity.EXTRA_DEVICE_UDN, dmsUdn).putExtra(
				"jump_to_container", true).putExtra(
				"jump_to_container_id", containerId)
				.putExtra("jump_to_container_title",
						containerTitle);
	}

	protected void unbindAll() {
		if (pendingRetry) {
			pendingRetry = false;
		} else {
			scheduleRetry(dmsUdn, containerId);
		}
	}

	@Override
	protected void onBindingChanged() {
	}

}
