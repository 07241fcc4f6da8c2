/*
 * Handler task that forgets the service's current item by setting its id to null.
 */
package com.belrobex.dixim.android.autodownload;

class ClearPendingRunnable implements Runnable {
	final AutoDownloadService	service;

	ClearPendingRunnable(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		this.service.currentItemId = null;
	}
}
