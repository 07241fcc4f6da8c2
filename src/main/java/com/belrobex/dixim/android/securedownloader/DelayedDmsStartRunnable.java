/*
 * The deferred step of addDownload, which arms the DMS timeout and then starts the DMS.
 */
package com.belrobex.dixim.android.securedownloader;

class DelayedDmsStartRunnable implements Runnable{
	final SecureDownloadService service;
	DelayedDmsStartRunnable(SecureDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// The timeout is armed first because startDms can reach onDmsStarted at once, and its
		// cancelTimeout would otherwise find no task to cancel.
		service.startTimeout();
		service.startDms();
	}

}
