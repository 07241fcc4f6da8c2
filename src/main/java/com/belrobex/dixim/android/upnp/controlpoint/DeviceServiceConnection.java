/*
 * Keeps the controller's device manager reference in step with the service binding: set on
 * connect, cleared on disconnect.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class DeviceServiceConnection implements ServiceConnection {

	final DmcController ownerDmcController;

	DeviceServiceConnection(DmcController ownerDmcController) {

		this.ownerDmcController = ownerDmcController;
	}

	public void onServiceConnected(ComponentName className, IBinder service) {

		// asInterface turns the raw binder into the IDeviceManagerService interface.
		ownerDmcController.deviceManager = IDeviceManagerService.Stub.asInterface(service);

		ownerDmcController.serviceBound = true;
	}

	/**
	 * Called when the device manager service is disconnected.
	 */
	public void onServiceDisconnected(ComponentName className) {

		// Both fields change together, so serviceBound is false whenever deviceManager has been
		// cleared here.
		ownerDmcController.deviceManager = null;

		ownerDmcController.serviceBound = false;
	}
}
