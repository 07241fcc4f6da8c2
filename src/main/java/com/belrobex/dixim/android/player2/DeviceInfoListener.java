package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;

class DeviceInfoListener implements DeviceEventListener {
	final DmpService service;

	DeviceInfoListener(DmpService service) {
		this.service = service;
	}

	@Override
	public void onDeviceEvent(BrowseResponse response) {
		if(response != null) {
			// Uses the start index and the total count from the response itself; null responses are ignored.
			service.handleBrowseResultFor(response, response.getBrowseRequestInfo().getStartIndex(), response.getTotalMatches());
		}				
	}
}
