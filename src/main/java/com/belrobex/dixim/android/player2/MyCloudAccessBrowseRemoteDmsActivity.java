/*
 * Checks that the intent is a browse-remote-DMS request with a UDN, then forwards the UDN and both
 * retry counts to RemoteDeviceListActivity and finishes. None of the services the splash base can
 * bind are requested, and the forward happens in onResume after CustomizeFactory.openSettings.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.Bundle;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

public class MyCloudAccessBrowseRemoteDmsActivity extends BootupSplashActivity {
	private static final String EXTRA_REMOTE_DMS_UDN = "remote_dms_udn";
	private static final String ACTION_BROWSE_REMOTE_DMS = "com.belrobex.dixim.android.my_cloud_access.ACTION_BROWSE_REMOTE_DMS";
	private static final String EXTRA_REMOTE_DMS_TRY_COUNT = "remote_dms_try_count";
	private static final String EXTRA_REMOTE_WOL_TRY_COUNT = "remote_wol_try_count";

	private String remoteDmsUdn;
	/**
	 * The default of 1 matches the intent default; remoteWolTryCount takes 3 when the extra is
	 * absent.
	 */
	private int remoteDmsTryCount = 1;
	private int remoteWolTryCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any other action, or a missing UDN below, finishes at once without reading the counts.
		if (!ACTION_BROWSE_REMOTE_DMS.equals(
				getIntent().getAction())) {
			finish();
			return;
		}

		remoteDmsUdn = getIntent().getStringExtra(
				EXTRA_REMOTE_DMS_UDN);
		if (remoteDmsUdn == null) {
			finish();
			return;
		}
		remoteDmsTryCount = getIntent().getIntExtra(
				EXTRA_REMOTE_DMS_TRY_COUNT, 1);
		remoteWolTryCount = getIntent().getIntExtra(
				EXTRA_REMOTE_WOL_TRY_COUNT, 3);
	}

	@Override
	protected boolean needsRemoteAccess() {
		return false;
	}

	@Override
	protected boolean needsDms() {
		return false;
	}

	@Override
	protected boolean needsDeviceManager() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		CustomizeFactory.openSettings(this);
		
		Intent i = new Intent(this, RemoteDeviceListActivity.class);
		i.putExtra("EXTRA_DIRECT_CONNECT_UDN",
				remoteDmsUdn);
		i.putExtra("EXTRA_TRY_COUNT_FOR_CONNECTING",
				remoteDmsTryCount);
		i.putExtra("EXTRA_TRY_COUNT_FOR_WOL", remoteWolTryCount);
		startActivity(i);
		// finish removes this pass-through activity, so back from the device list does not return
		// here.
		finish();
	}

}
