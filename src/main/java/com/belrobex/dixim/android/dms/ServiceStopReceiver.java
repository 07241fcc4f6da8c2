package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class is BroadcastReceiver subclass to handle service stop event.
 *
 */
class ServiceStopReceiver extends BroadcastReceiver {

	final DmsService service;
	
	ServiceStopReceiver(DmsService service) {
		this.service = service;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		// This only stops the server; unlike ShutdownReceiver it does not free it.
		service.stopDms();
	}
	
}
