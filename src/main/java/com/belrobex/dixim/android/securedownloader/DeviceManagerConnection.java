/*
 * Binder callbacks for the device manager service bound in onCreate. They publish the proxy and
 * the bound flag on the shared service. DmsStartedRunnable and checkDmsReady use the proxy to look
 * up control URLs, and onDestroy reads the flag to decide whether to unbind.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;

class DeviceManagerConnection implements ServiceConnection {
	final SecureDownloadService service;
	
	DeviceManagerConnection(SecureDownloadService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		service.deviceManagerService = IDeviceManagerService.Stub.asInterface(arg1);
		service.deviceManagerBound = true;

	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		service.deviceManagerService = null;
		service.deviceManagerBound = false;

	}							
}
