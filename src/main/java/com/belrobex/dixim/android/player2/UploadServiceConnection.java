/*
 * Binder connection callbacks for the upload service. On connect they store the service interface
 * on the fragment and set serviceBound; on disconnect they clear both. UploadGuidanceAction skips
 * uploads while uploadService is null.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UploadServiceConnection implements ServiceConnection
{
	UploadServiceConnection(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder service)
	{
		fragment.uploadService = IUploadService.Stub.asInterface(service);
		fragment.serviceBound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		fragment.uploadService = null;
		fragment.serviceBound = false;
	}

}
