/*
 * Binding callbacks that store the connected IDmpService proxy and a bound flag in UploadService
 * fields, and clear both when the connection to the service is lost.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class UploadServiceDmpConnection implements ServiceConnection {
	final UploadService service;

	UploadServiceDmpConnection(UploadService service) {
		this.service = service;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		service.dmpService = IDmpService.Stub.asInterface(binder);
		service.bound = true;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		service.dmpService = null;
		service.bound = false;
	}
}
