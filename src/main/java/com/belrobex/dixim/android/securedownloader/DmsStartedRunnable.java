/*
 * Runs 1 s after onDmsStarted with the DMS UDN. It stores the UDN as the service udn, refreshes
 * deviceControlUrl from the device manager when connected, then enqueues the first parked item.
 */
package com.belrobex.dixim.android.securedownloader;

import android.os.RemoteException;
import android.util.Log;

class DmsStartedRunnable implements Runnable{
	final String udn;
	final SecureDownloadService service;
    
	DmsStartedRunnable(SecureDownloadService service,String udn) {
		this.service  = service;
		this.udn = udn;
	}

	@Override
	public void run() {
		Log.i("onDmsStarted",""+udn);
		service.udn = udn;
		// When the device manager is not connected, the deviceControlUrl given to addDownload is
		// kept.
		if (service.deviceManagerService != null) {
			try {
				service.deviceControlUrl = service.deviceManagerService.getDeviceConrtolUrl(udn);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		Log.i("ISecureDownloadServiceImpl","udn="+udn+"url="+service.deviceControlUrl);
		service.processDelayedItems();
																			
	}

}
