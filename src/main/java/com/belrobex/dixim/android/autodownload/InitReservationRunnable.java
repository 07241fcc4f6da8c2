/*
 * Sends the server's task-init request built from the service's reservation settings, running it
 * on the AsyncTask thread pool with a listener that ignores the reply. It then starts one-second
 * polling by storing a ReservationPollRunnable in startDelayRunnable.
 */
package com.belrobex.dixim.android.autodownload;

import android.os.AsyncTask;

class InitReservationRunnable implements Runnable {
	final AutoDownloadService	service;

	InitReservationRunnable(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// allowMove is the negation of forbidMove, so forbidMove true sends allowMove=false. The
		// start time is sent as the service's minute of the day.
		final String requestUrl = this.service.serverUrl + "ads/ads/task/init?" + "reservationType="
				+ AutoDownloadService.reservationType + "&timedReservationStartTime="
				+ Integer.toString(this.service.getStartMinuteOfDay()) + "&allowMove="
				+ String.valueOf(!this.service.forbidMove) + "&size="
				+ String.valueOf(100000000);
		final AutoDownloadTask task = new AutoDownloadTask(this.service, requestUrl,
				new NoOpResultListenerC(this));
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		this.service.startDelayRunnable = new ReservationPollRunnable(this);
		this.service.getHandler().postDelayed(this.service.startDelayRunnable, 1000);
	}
}
