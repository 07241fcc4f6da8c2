/*
 * Broadcast receiver that handles join and leave broadcasts only for the controller's renderer,
 * matched by the udn extra against owner.dmrDevice.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class DeviceEventReceiver extends BroadcastReceiver {

	final DmcController owner;
	
	DeviceEventReceiver(DmcController dmcController) {

		owner = dmcController;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals(DeviceManagerService.ACTION_JOIN)) {

			onDeviceReady(intent);
		} else if (intent.getAction().equals(DeviceManagerService.ACTION_LEAVE)) {

			onDeviceStopped(intent);
		}

		return;
	}

	/**
	 * On device ready.
	 * 
	 * @param intent
	 *            the intent
	 */
	private void onDeviceReady(Intent intent) {

		String udn = intent.getStringExtra("udn");

		// A missing udn or another device's udn is ignored.
		if (udn == null || !udn.equals(owner.dmrDevice)) {

			return;
		}

		// The transport state is cleared before DmpHelper.onDeviceJoined runs, so the old state is
		// gone first.
		owner.clearTransportState();

		DmpHelper.onDeviceJoined(owner);

		return;
	}

	/**
	 * On device stopped.
	 * 
	 * @param intent
	 *            the intent
	 */
	private void onDeviceStopped(Intent intent) {

		String udn = intent.getStringExtra("udn");

		if (udn == null || !udn.equals(owner.dmrDevice)) {

			return;
		}

		// On leave the AVT event subscription is removed; with a listener, the state becomes
		// PAUSED_PLAYBACK and that string is reported through notifyMediaUri.
		DmpHelper.removeAvtEventSubscribed();
		
		if (owner.listener != null) {

			owner.transportState = "PAUSED_PLAYBACK";

			owner.listener.notifyMediaUri(owner.transportState);
		}

		return;
	}
}
