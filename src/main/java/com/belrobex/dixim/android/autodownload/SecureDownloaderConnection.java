/*
 * Links the service to the secure download service's AIDL interface. On connect it wraps the
 * binder and sets secureBound. On disconnect it nulls secureDownloadService and clears
 * secureBound, so callers need to test either one before making calls.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;

class SecureDownloaderConnection implements ServiceConnection {
	final AutoDownloadService	service;

	SecureDownloaderConnection(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onServiceConnected(final ComponentName className, final IBinder service) {
		// Stub.asInterface gives the local object for an in-process binder and a proxy otherwise.
		this.service.secureDownloadService = ISecureDownloadService.Stub.asInterface(service);
		Log.i("AutoDown", "bind SecureDownlaoder");
		this.service.secureBound = true;
	}

	@Override
	public void onServiceDisconnected(final ComponentName className) {
		this.service.secureDownloadService = null;
		this.service.secureBound = false;
	}
}
