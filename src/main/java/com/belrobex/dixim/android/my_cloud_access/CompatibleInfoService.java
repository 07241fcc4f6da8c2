/*
 * Bound service whose binder answers compatibility queries; each bind returns a new
 * CompatibleInfoServiceImpl that holds this service.
 */
package com.belrobex.dixim.android.my_cloud_access;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CompatibleInfoService extends Service {
	private static final int compatibleAccessVersionCode = 3;
	private static final int compatibleDiximPlayerCode = 0;
	
	@Override
	public IBinder onBind(Intent intent) {
		return new CompatibleInfoServiceImpl(this);
	}
	
}
