/*
 * Forwards each non-null browse response to the service's handleBrowseResultFor, together with the
 * two integers fixed at construction. Null responses are dropped.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;

class DeviceIdListener implements DeviceEventListener {
	final DmpService service;
	private int firstValue;
	private int secondValue;
	
	public DeviceIdListener(DmpService service, int firstValue, int secondValue) {
		this.service = service;
		this.firstValue = firstValue;
		this.secondValue = secondValue;
	}
	
	@Override
	public void onDeviceEvent(BrowseResponse response) {
		if(response != null) {
			service.handleBrowseResultFor(response, firstValue, secondValue);
		}
	}
}
