/*
 * Handler task that hands the service's current download info back to addAutoDownloadItem.
 */
package com.belrobex.dixim.android.autodownload;

class ResumeDownloadRunnable implements Runnable {
	final AutoDownloadService	service;

	ResumeDownloadRunnable(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		this.service.addAutoDownloadItem(this.service.currentDownloadInfo);
	}
}
