/*
 * ServiceConnection that stores the ITunerService proxy on the TransferService, marks it bound,
 * and immediately starts it with a capability file path.
 */
package com.belrobex.dixim.android.digaservice;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

class TunerServiceConnection implements ServiceConnection {

	final TransferService service;

	TunerServiceConnection(TransferService service)
	  {
	    this.service = service;
	  }
	  
	  @Override
	  public void onServiceConnected(ComponentName name, IBinder binder)
	  {
	    this.service.tunerService = ITunerService.Stub.asInterface(binder);
	    this.service.tunerBound = true;
	    // A RemoteException from start is only printed, so tunerBound stays true and tunerService
	    // stays set even when start fails.
	    try {
	    	this.service.tunerService.start("/data/data/com.belrobex.dixim.android.dmp.fujitsu.q5/files/capability.xml");
	    } catch (RemoteException e) {
	    	e.printStackTrace();
	    }
	  }
	  
	  @Override
	  public void onServiceDisconnected(ComponentName name)
	  {
	    // On disconnect, the proxy and the flag are reset together, so tunerBound never reports
	    // true while tunerService is null.
	    this.service.tunerService = null;
	    this.service.tunerBound = false;
	  }
}
