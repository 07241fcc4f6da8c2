/*
 * Receives the DMS binder requested by startDms, starts the DMS when needed and reports its UDN
 * through onDmsStarted, just as the already-bound branch of startDms does. A failed remote call is
 * only logged, so onDmsStarted is skipped and parked items are left to the timeout, if one is
 * armed.
 */
package com.belrobex.dixim.android.securedownloader;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrobex.dixim.android.dms.IDmsService;

class DmsServiceConnection implements ServiceConnection {
	final SecureDownloadService service;
	DmsServiceConnection(SecureDownloadService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName arg0, IBinder arg1) {
		service.dmsService = IDmsService.Stub.asInterface(arg1);
		try {
			// Starts the DMS unless it is in state 1 or 3. Setting dmsStarted makes
			// onIdle stop only what was started here.
			if ((service.dmsService.getState() != 1) && (service.dmsService.getState() != 3)) {
				service.dmsService.start();			
				service.dmsStarted = true;
			}
			service.onDmsStarted(service.dmsService.getUdn());				
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// Clearing dmsBound makes the next startDms bind again instead of calling the lost proxy.
		service.dmsService = null;
		service.dmsBound = false;

	}
}
