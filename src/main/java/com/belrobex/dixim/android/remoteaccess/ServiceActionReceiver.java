/*
 * Passes auto-registration broadcasts to RemoteAccessService.triggerAutoRegistration with the
 * whole intent and ignores every other action.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceActionReceiver extends BroadcastReceiver
{
	final RemoteAccessService service;
	
	ServiceActionReceiver (RemoteAccessService service)
	{
		this.service = service;
	}
															
	@Override
	public void onReceive(Context context, Intent intent)
		// registerReceiverで登録したイベントが起きた時に呼ばれる
	{									
		String action = intent.getAction();
									
		if (action.equals(RemoteAccessService.AUTO_REGISTRATION_ACTION))
			service.triggerAutoRegistration(intent);
	}
}
