/*
 * Handler task that stops the service's helper. Posting it with a delay defers the stop, and
 * removing it cancels the stop.
 */
package com.belrobex.dixim.android.autodownload;

import android.util.Log;

class StopHelperDelayedRunnable implements Runnable {
	final AutoDownloadService	service;

	StopHelperDelayedRunnable(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		this.service.stopHelper();
		Log.i("AutoDown", "stopHelperDelayed stopHelper");
	}
}
