package com.belrobex.dixim.android.dmp.dtcpplus;

import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;

/**
 * 仮登録・登録解除の呼び出し。call() starts the request at the remote access service and returns
 * its LocalRegistrationFuture, which RegistrationTask polls.
 */
public abstract class DtcpRegistrationHelper {
	public abstract Object call() throws RemoteException;

	/** 登録解除。 */
	public static DtcpRegistrationHelper create(IRemoteAccessService service, String udn) {
		return new UnregisterDeviceCall(service, udn);
	}

	/** 仮登録。registerName is the name this player is registered under at the server. */
	public static DtcpRegistrationHelper create(IRemoteAccessService service, String udn, String registerName) {
		return new RegisterDeviceCall(service, udn, registerName);
	}
}
