/*
 * Decides, one minute after the alarm, whether downloading may begin. Without charging or without
 * network, it releases the monitor and reports that reason. Otherwise it starts via
 * onPowerConnected and updates the end time, keeping the monitor held.
 */
package com.belrobex.dixim.android.autodownload;

class StartDownloadDelayedRunnable implements Runnable {
	final StartDownloadAlarmReceiver	outer;

	StartDownloadDelayedRunnable(final StartDownloadAlarmReceiver outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void run() {
		// Charging is tested first, so an unplugged device with no network reports the charge
		// reason.
		if (!this.outer.service.charging) {
			this.outer.service.downloadMonitor.release();
			this.outer.service.notifyChargeCancelled();
		} else if (!this.outer.service.isNetworkAvailable()) {
			this.outer.service.downloadMonitor.release();
			this.outer.service.notifyNetworkCancelled();
		} else {
			this.outer.service.onPowerConnected();
			this.outer.service.updateEndTime();
		}
	}
}
