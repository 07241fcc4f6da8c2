/*
 * Reacts to user switches by writing service fields directly. Moving to the foreground enables
 * auto start and starts the DRAG CP subsystems unless dragCpState is already 3. Moving to the
 * background disables auto start and stops the subsystems only when the state is 3.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserSwitchReceiver extends BroadcastReceiver
{
	final RemoteAccessService service;
	
	UserSwitchReceiver (RemoteAccessService service) { this.service = service; }																	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action == Intent.ACTION_USER_FOREGROUND) // ユーザ切替（バックグラウンド→フォアグラウンド）
		{											
			service.autoStartEnabled = true;
					
			if (service.dragCpState != 3)
			{
				// DRAG CP の起動
				service.startDragCpSubSystems();
			}			
		}
		else if (action == Intent.ACTION_USER_BACKGROUND) // ユーザ切替（フォアグラウンド→バックグラウンド）
		{										
			service.autoStartEnabled = false;
								
			if (service.dragCpState == 3)
			{
				service.stopDragCpSubSystems();
			}			
		}
	}
}
