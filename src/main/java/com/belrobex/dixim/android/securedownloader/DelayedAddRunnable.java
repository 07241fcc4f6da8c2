/*
 * Posted with a 200 ms delay by processDelayedItems to enqueue the next parked download item.
 */
package com.belrobex.dixim.android.securedownloader;

class DelayedAddRunnable implements Runnable {
	final SecureDownloadService service;
	DelayedAddRunnable(SecureDownloadService service) {
		this.service = service;
	}
	@Override
	public void run() {
   				service.processDelayedItems();
	}
	
}
