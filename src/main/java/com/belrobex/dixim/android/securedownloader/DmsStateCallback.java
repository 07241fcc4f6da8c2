/*
 * Adapter handed to the helper in onCreate; isActive reports checkDmsReady, which may also
 * schedule a DMS start.
 */
package com.belrobex.dixim.android.securedownloader;

import com.belrobex.dixim.android.securedownloader.helper.DmsChecker;

class DmsStateCallback implements DmsChecker{
	final SecureDownloadService service;
	DmsStateCallback(SecureDownloadService service) {
		this.service = service;
	}
	@Override
	public boolean isActive() {
		return service.checkDmsReady();
	}		
}
