package com.belrobex.dixim.android.securedownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each DMS state change, rereads the DMS state so checkDmsReady sees a current value.
 */
class ReceiverDelegate extends BroadcastReceiver {
	final SecureDownloadService service;
	ReceiverDelegate(SecureDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		service.refreshDmsState();
	}

}
