/*
 * Service connection that, once bound, wraps the binder as an IRemoteAccessService and stores it
 * in the fragment's remoteService field for later registration calls. A disconnect leaves that
 * field unchanged.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;

class RemoteServiceConnection implements ServiceConnection {
	final LocalRegistrationFragment fragment;

	RemoteServiceConnection(LocalRegistrationFragment anEnclosingInstance) {
		fragment = anEnclosingInstance;
	}

	public void onServiceDisconnected(ComponentName name) {
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
		((LocalRegistrationFragment) fragment).remoteService = IRemoteAccessService.Stub
				.asInterface(service);
	}
}
