/*
 * Binder connection that publishes the remote access interface on the DmpService. Connecting wraps
 * the binder through the AIDL stub, and disconnecting sets the field back to null, so code reading
 * the field has to check for null.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;

class RemoteAccessServiceConnection implements ServiceConnection {
	final DmpService service;
	
	RemoteAccessServiceConnection(DmpService service) {
		this.service = service;
	}
	
    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {
    	service.remoteAccessService = IRemoteAccessService.Stub.asInterface(boundService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	service.remoteAccessService = null;
    }
}
