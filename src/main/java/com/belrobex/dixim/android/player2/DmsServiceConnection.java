/*
 * Tracks the fragment's DMS binding under the fragment's lock. Connecting stores the service
 * interface and wakes threads waiting on the lock; disconnecting clears it.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.dms.IDmsService;

class DmsServiceConnection implements ServiceConnection
{
	final ManageSpaceFragment fragment;
	
	DmsServiceConnection(ManageSpaceFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		synchronized (fragment.lock)
		{
			fragment.dmsService = IDmsService.Stub.asInterface(service);
			// Without this notifyAll, a DeleteFilesTask waiting on the lock would sleep for its
			// full 10 second timeout.
			fragment.lock.notifyAll();
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		synchronized (fragment.lock)
		{
			fragment.dmsService = null;
		}
	}
}
