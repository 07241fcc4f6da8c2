/*
 * Keeps the service's charging flag in step with battery broadcasts and guards downloads against
 * power loss. Charging again removes any pending PowerDisconnectedRunnable from the service
 * handler. When the helper is running and charging stops, it posts one such runnable 30 seconds
 * ahead, so an unplug shorter than that never cancels downloads.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

class BatteryChangeReceiver extends BroadcastReceiver {
	final AutoDownloadService	service;

	BatteryChangeReceiver(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@SuppressWarnings("synthetic-access")
	@Override
	public void onReceive(final Context context, final Intent intent) {
		Log.i("AutoDown", "BroadcastReceiver onReceive=" + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			// A full battery still counts as charging. A missing status extra gives -1, which
			// counts as not charging.
			final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			this.service.charging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;
			Log.i("AutoDown", "BroadcastReceiver ACTION_BATTERY_CHANGED status" + status);
			Log.i("AutoDown", "BroadcastReceiver ACTION_BATTERY_CHANGED plugged"
					+ intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0));
			if (this.service.charging && this.service.powerDisconnectedRunnable != null) {
				Log.i("AutoDown", "runnablePowerDisconnected removed");
				this.service.getHandler().removeCallbacks(this.service.powerDisconnectedRunnable);
				this.service.powerDisconnectedRunnable = null;
			}
			// The null check means repeated not-charging broadcasts inside the 30-second window
			// leave the first deadline in place instead of pushing it back.
			if (this.service.helperStarted && !this.service.charging && this.service.powerDisconnectedRunnable == null) {
				this.service.powerDisconnectedRunnable = new PowerDisconnectedRunnable(this);
				this.service.getHandler().postDelayed(this.service.powerDisconnectedRunnable, 1000 * 30);
				Log.i("AutoDown", "runnablePowerDisconnected set");
			}
		}
	}
}
