/*
 * On the scheduled-download broadcast, it acquires the service's downloadMonitor and posts
 * StartDownloadDelayedRunnable 60 seconds ahead. That runnable either starts the work or releases
 * the monitor. Broadcasts with other actions are ignored.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StartDownloadAlarmReceiver extends BroadcastReceiver {
	@SuppressWarnings("synthetic-access")
	final AutoDownloadService	service;

	@SuppressWarnings("synthetic-access")
	StartDownloadAlarmReceiver(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		if (intent.getAction().equals(AutoDownloadService.ACTION_DOWNLOAD_SCHEDULED)) {
			Log.i("AutoDown", "startDownloadAlarmReceiver Received");
			// This acquire pairs with the releases in StartDownloadDelayedRunnable's cancel paths.
			this.service.downloadMonitor.acquire();
			this.service.getHandler().postDelayed(new StartDownloadDelayedRunnable(this), 60 * 1000);
		}
	}
}
