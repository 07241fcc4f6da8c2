/*
 * Bound service that exposes DTCP remote-access registration through the IDtcpRemoteAccessRegister
 * stub returned from onBind, forwarding each call to one lazily created SecureplayerHelper.
 * Callers must call dtcpInit and get true before getDeviceIdHash or register, since both use the
 * helper directly. dtcpShutdown or service destruction releases the helper and clears the field,
 * so a later dtcpInit builds a new one.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import com.belrobex.dixim.android.secureplayer.helper.SecureplayerHelper;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.EnvironmentUtil;

public class DtcpRemoteAccessRegisterService extends Service {

	private SecureplayerHelper helper;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Creates and initializes the helper from the player key directory only when none exists;
	 * returns false when initDtcp reports a nonzero result, true otherwise.
	 */
	final boolean initHelper() {
		if (helper == null) {
			final String path = EnvironmentUtil.getKeyDir(this, ActivateDataHome.PLAYER);
			helper = new SecureplayerHelper(this);
			int result = helper.initDtcp(path);
			if (result != 0) return false;
		}
		return true;
	}

	final void releaseHelper() {
		if (helper != null) {
			helper.release();
			helper = null;
		}
	}

	@Override
	public void onDestroy() {
		// Releases the native helper when the service goes away, even if no client called
		// dtcpShutdown.
		releaseHelper();
		super.onDestroy();
	}

	final String getDeviceIdHash() {
		byte[] deviceIdHash = helper.getDeviceIdHash();
		// NO_WRAP keeps the Base64 text on one line with no trailing newline.
		return Base64.encodeToString(deviceIdHash, Base64.NO_WRAP );
	}

	final int register(String host, int port, int flags) {
		return helper.registerRa(host, port, flags);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new IDtcpRemoteAccessRegister.Stub(){

			@Override
			public boolean dtcpInit() throws RemoteException {
				return initHelper();
			}

			@Override
			public void dtcpShutdown() throws RemoteException {
				releaseHelper();
			}

			@Override
			public String getDeviceIdHash() throws RemoteException {
				return DtcpRemoteAccessRegisterService.this.getDeviceIdHash();
			}

			@Override
			public int register(String host, int port, int flags) throws RemoteException {
				return DtcpRemoteAccessRegisterService.this.register(host, port, flags);
			}

			@Override
			public boolean isActivated() throws RemoteException {
				// Reports activation as true without consulting the helper.
				return true;
			}

			@Override
			public String getPrivateDataHomePath() throws RemoteException {
				return EnvironmentUtil.getKeyDir(DtcpRemoteAccessRegisterService.this, ActivateDataHome.PLAYER);
			}
		};
	}

}
