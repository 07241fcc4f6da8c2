/*
 * Reports whether a device UDN is in the same Wi-Fi Direct group, and reports false while the
 * service has no network watcher.
 */
package com.belrobex.dixim.android.dms;

class DmsPathFilter implements com.belrobex.dixim.android.dms.helper.WifiDirectChecker {
	final DmsService service;

	DmsPathFilter(DmsService dmsService) {
		service = dmsService;
	}

	@Override
	public boolean isWifiDirectDevice(String udn) {
		if (service.networkWatcher == null)
			return false;
		return service.networkWatcher.sameGroup(udn);
	}
}
