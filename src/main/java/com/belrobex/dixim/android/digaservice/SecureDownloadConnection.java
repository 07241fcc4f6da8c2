/*
 * ServiceConnection that stores the bound ISecureDownloadService proxy on the TransferService and
 * keeps secureBound in step with it.
 */
package com.belrobex.dixim.android.digaservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;

class SecureDownloadConnection implements ServiceConnection
{
	final TransferService service;

	SecureDownloadConnection(TransferService service)
	  {
	    this.service = service;
	  }
	  
	  @Override
	  public void onServiceConnected(ComponentName name, IBinder binder)
	  {
	    // asInterface converts the raw binder into a callable proxy before the bound flag is set.
	    this.service.secureDownloadService = ISecureDownloadService.Stub.asInterface(binder);
	    this.service.secureBound = true;
	  }
	  
	  @Override
	  public void onServiceDisconnected(ComponentName name)
	  {
	    // On disconnect, both the reference and the flag are cleared, so callers that check
	    // secureBound do not use a stale proxy.
	    this.service.secureDownloadService = null;
	    this.service.secureBound = false;
	  }
}
