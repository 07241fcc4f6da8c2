/*
 * Broadcast receiver that keeps the service's device list in step with device manager events. A
 * join adds the device from its udn, deviceType and location extras, and a leave marks that udn
 * offline.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;

class DeviceEventReceiver extends BroadcastReceiver {
	final DmpService service;

	DeviceEventReceiver(DmpService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored.
		if(intent.getAction().equals(DeviceManagerService.ACTION_JOIN)) {				
			service.addDevice(intent.getStringExtra("udn"), intent.getStringExtra("deviceType"), intent.getStringExtra("location"));
		} else if(intent.getAction().equals(DeviceManagerService.ACTION_LEAVE)) {
			service.markDeviceOffline(intent.getStringExtra("udn"));
		}
	}
}
