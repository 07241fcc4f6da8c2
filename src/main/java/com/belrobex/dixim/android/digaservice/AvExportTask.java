/*
 * Runnable that builds an AV_EXPORT BrowseRequest from the TransferService's udn, control URL and
 * start index, passing 0 and an empty string as the last two arguments, and hands it to
 * sendBrowseRequest.
 */
package com.belrobex.dixim.android.digaservice;

import com.belrobex.dixim.android.util.BrowseRequest;

class AvExportTask implements Runnable {

	final TransferService service;

	AvExportTask(TransferService service) {
		this.service = service;
	}

	@Override
	public void run() {
		BrowseRequest request = new BrowseRequest(service.udn, "AV_EXPORT", service.controlUrl, service.startIndex, 0, "");
		service.sendBrowseRequest(request);
	}
}
