package com.belrobex.dixim.android.player2;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;

/**
 * Lists only devices whose description parses as DigaIPPLTVDeviceInfo. Picking one returns its UDN
 * to the caller.
 */
public class DigaTargetListActivity extends DeviceListActivity {
	public static final String TARGET_EXTRA_KEY = "digatarget";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public UpnpDeviceEntry createDeviceItem(UpnpDeviceInfo info) {
		UpnpDeviceEntry entry = null;
		// Returns null for non-DIGA devices and for devices whose description does not parse.
		if (DmpHelper.isDigaDevice(info.getUdn())) {
			boolean isDigaTarget = upsertDevice(info.getUdn());
			if (isDigaTarget) {
				entry = new DmpDeviceInfo(info.getUdn());
			}
		}
		return entry;
	}
	
	/**
	 * Check the device is DIGA for Transfer Option.
	 * @param udn UDN of device.
	 * @return true if the device is DIGA for Transfer Option.
	 */
	boolean upsertDevice(String udn) {
		String description = DmpHelper.getDeviceDescription(udn);
		DigaIPPLTVDeviceInfo di = DigaIPPLTVDeviceInfo.parse(description);
		boolean isTarget = true;
		// A null parse result, including one from a missing description, means the device is not a
		// target.
		if (di == null) {
			isTarget = false;   // no specific description is not DIGA.
		}
		return isTarget;
	}

	@Override
	protected void onItemClick4(AdapterView parent, View view, int position, long id) {
		// Check the item is diga or other.
		if (accept(handleMenuAction(position)) != false) {
			// List selection represents that set target as DIGA.
			String udn = handleMenuAction(position).getUdn();
			// The UDN goes under TARGET_EXTRA_KEY in the intent this activity was started with.
			setResult(RESULT_OK, getIntent().putExtra(TARGET_EXTRA_KEY, udn));
			finish();
		}
	}

	@Override
	protected int getBackgroundResId() {
		return R.drawable.renderer_list_background;
	}
	
	@Override
	protected String getPathText() {
		return getResources().getString(R.string.diga_target_list_title);
	}

}
