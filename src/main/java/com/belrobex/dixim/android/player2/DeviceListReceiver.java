/*
 * Routes device-added and device-removed broadcasts from DmpService to the device list activity's
 * handlers. Other actions are ignored.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DeviceListReceiver extends BroadcastReceiver {

    final DeviceListActivity activity;

    DeviceListReceiver(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the activity's DMP service is null are dropped, not queued.
        if (activity.getDmpService() == null) return;

        final String action = intent.getAction();
        if (action.equals(DmpService.DEVICE_ADDED_ACTION)) {
            activity.handleDeviceAdded(intent);
        }
        else if (action.equals(DmpService.DEVICE_REMOVED_ACTION)) {
            activity.handleDeviceRemoved(intent);
        }
    }

}
