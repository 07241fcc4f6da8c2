/*
 * For every broadcast it receives, drops the cached storage volume registry and then reinitializes
 * the downloaded contents manager with the service, in that order.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResetReceiver extends BroadcastReceiver {
	final DmpService service;

	ResetReceiver(DmpService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		StorageVolumeRegistry.clearInstance();
		DownloadedContentsManager.initialize(service);
	}
}
