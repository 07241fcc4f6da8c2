/*
 * Registration step that asks the remote access service to register the device with the stored udn
 * and name. call returns the service's LocalRegistrationFuture, which RegistrationTask casts back
 * and polls for the outcome.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture;

class RegisterDeviceCall extends DtcpRegistrationHelper {
	public Object call() throws RemoteException {
		return register();
	}

	private final IRemoteAccessService service;

	private final String udn;

	private final String deviceName;

	public RegisterDeviceCall(IRemoteAccessService service, String udn, String deviceName) {
		super();
		this.service = service;
		this.udn = udn;
		this.deviceName = deviceName;
	}

	public LocalRegistrationFuture register() throws RemoteException {
		return service.registerDevice(udn, deviceName);
	}
}
