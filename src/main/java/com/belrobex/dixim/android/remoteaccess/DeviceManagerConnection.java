/*
 * Connects the device manager service to RemoteAccessService: on connect it stores the interface
 * in service.deviceManager and schedules startup, and on disconnect it clears the field so later
 * callers find null.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;

class DeviceManagerConnection implements ServiceConnection
{
	final RemoteAccessService service;
	
	DeviceManagerConnection (RemoteAccessService service) { this.service = service; }		
					
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service.deviceManager = IDeviceManagerService.Stub.asInterface(binder);
		service.scheduleStartup ();
	}
			
	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.deviceManager = null;
	}
}
