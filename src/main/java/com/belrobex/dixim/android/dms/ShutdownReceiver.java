/*
 * On a shutdown broadcast, logs the action under the DmsService tag, then stops and frees the DMS
 * through the service it was built with.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * This class is BroadcastReceiver subclass to handle shutdown event.
 *
 */
class ShutdownReceiver extends BroadcastReceiver {

	final DmsService service;
	
	ShutdownReceiver(DmsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("DmsService", "receiverShutdown: Action name: "
				+ intent.getAction());
		service.stopDms();
		service.freeDms();
	}	
}
