/*
 * Tracks the binding to the DRAG CP daemon service for RemoteAccessService. Connecting stores the
 * daemon interface and refreshes devices. Disconnecting clears the handle and resets the
 * connection state to 0 and the daemon state to -1 together with it.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.remoteaccess.drag.IDragCPDaemonService;

class DragCPDaemonConnection implements ServiceConnection
{
	final RemoteAccessService service;
	
	DragCPDaemonConnection (RemoteAccessService service) { this.service = service; }		
									
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder)
	{
		service.logger.fine("DragCPDaemonService connected");
		service.dragCpDaemon = IDragCPDaemonService.Stub.asInterface(binder);
		service.refreshDevices();
	}
			
	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.logger.severe("DragCPDaemonService disconnected");
		service.dragCpDaemon = null;
		service.setConnectionState(0);
		service.setDragCpState(-1);
	}
}
