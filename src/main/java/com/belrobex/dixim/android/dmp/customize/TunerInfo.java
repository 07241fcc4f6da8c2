package com.belrobex.dixim.android.dmp.customize;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

import java.util.Map;

/**
 * チューナーの情報を提供する
 */
public class TunerInfo {

	/**
	 * The SPTV support version that the device description gives under X_SPTVCAP, or -1.0F when
	 * the device has none or it is not a number.
	 */
	public static float getTunerVersion(String udn) {
		Map info = DmpHelper.getDeviceInfoMap(udn);
		if (info == null || info.get("X_SPTVCAP") == null) {
			return -1.0F;
		}
		try {
			return Float.parseFloat(((String) info.get("X_SPTVCAP")).trim());
		} catch (NumberFormatException e) {
			return -1.0F;
		}
	}
}
