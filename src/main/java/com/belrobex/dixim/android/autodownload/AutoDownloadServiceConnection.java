/*
 * Binds AutoDownloadService to the device manager. On connect it stores the IDeviceManagerService
 * proxy and marks the service bound; on disconnect it clears both. The service can therefore check
 * deviceBound before using deviceManager.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;

class AutoDownloadServiceConnection implements ServiceConnection {
    final AutoDownloadService service;

    AutoDownloadServiceConnection(AutoDownloadService autoDownloadService) {
        this.service = autoDownloadService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service.deviceManager = IDeviceManagerService.Stub.asInterface(service);
        this.service.deviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.service.deviceManager = null;
        this.service.deviceBound = false;
    }
}
