/*
 * Broadcast receiver that passes device added and removed broadcasts to the splash activity, using
 * the device's udn extra to select or deselect it.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DmpBroadcastReceiver extends BroadcastReceiver {
	
	final BootupSplashActivity activity;

	DmpBroadcastReceiver(BootupSplashActivity activity) {
		super();
		this.activity = activity;
	}

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Actions other than the two device actions are ignored; a missing udn extra is passed on
    	// as null.
    	if (intent.getAction().equals(DmpService.DEVICE_ADDED_ACTION)) {
    		handleDeviceAdded(intent);
    	} else if (intent.getAction().equals(DmpService.DEVICE_REMOVED_ACTION)) {
    		handleDeviceRemoved(intent);
    	}
    }
    
    private void handleDeviceAdded(Intent intent) {
    	activity.selectDevice(intent.getStringExtra("udn"));
    }
    
    private void handleDeviceRemoved(Intent intent) {
    	activity.deselectDevice(intent.getStringExtra("udn"));
    }
}
