/*
 * On the shutdown broadcast registered by the service, removes the foreground notification and
 * clears the whole download queue.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ShutdownReceiver extends BroadcastReceiver {
	final SecureDownloadService service;
	ShutdownReceiver(SecureDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
        Log.d("SecureDownloadService", "receiverShutdown: Action name: " + intent.getAction());
        service.stopForeground(true);
        service.clearQueue();
	}
	
}
