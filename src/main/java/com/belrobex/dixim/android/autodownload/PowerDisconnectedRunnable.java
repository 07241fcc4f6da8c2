/*
 * Fires when charging has stayed off for the delay set by BatteryChangeReceiver. It clears the
 * pending marker first so a later unplug can schedule again. It then cancels downloads, shows the
 * reservation notification and reports the charge cancellation.
 */
package com.belrobex.dixim.android.autodownload;

import android.util.Log;

class PowerDisconnectedRunnable implements Runnable {
	final BatteryChangeReceiver	outer;

	PowerDisconnectedRunnable(final BatteryChangeReceiver outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		this.outer.service.powerDisconnectedRunnable = null;
		this.outer.service.cancelDownloads();
		this.outer.service.showReservationNotification();
		this.outer.service.notifyChargeCancelled();
		Log.i("AutoDown", "runnablePowerDisconnected");
	}
}
