/*
 * Local binder that hands back the service instance; service.super() is required because the base
 * binder is an inner class of ProgressListService and needs an enclosing instance.
 */
package com.belrobex.dixim.android.securedownloader;

import com.belrobex.dixim.android.util.ProgressListService;

public class SecureDownloadService$DownloadBinder extends ProgressListService.ProgressListBinder {

	final SecureDownloadService service;
	public SecureDownloadService$DownloadBinder(SecureDownloadService service) {
		service.super();
		this.service = service;
	}
	@Override
	public SecureDownloadService getService() {
		return service;
	}		
}
