/*
 * Unregistration step for RegistrationTask: call asks the remote access service to unregister the
 * device with the stored udn. It returns the service's LocalRegistrationFuture, which the task
 * polls for the outcome.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture;

class UnregisterDeviceCall extends DtcpRegistrationHelper {
	public Object call() throws RemoteException {
		return unregister();
	}

	private final IRemoteAccessService service;

	private final String udn;

	public UnregisterDeviceCall(IRemoteAccessService service, String udn) {
		super();
		this.service = service;
		this.udn = udn;
	}

	public LocalRegistrationFuture unregister() throws RemoteException {
		return service.unregisterDevice(udn);
	}
}
