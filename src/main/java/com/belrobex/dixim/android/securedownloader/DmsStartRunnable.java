/*
 * Posted by checkDmsReady to start or bind the DMS on the service handler, without arming a
 * timeout.
 */
package com.belrobex.dixim.android.securedownloader;

class DmsStartRunnable implements Runnable {
 final SecureDownloadService service;
	DmsStartRunnable(SecureDownloadService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.startDms();
		
	}

}
