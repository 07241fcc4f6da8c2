/*
 * Watches device-removed broadcasts and closes the browsing view when the removed device's udn
 * equals the udn of the device info returned by the activity's startDmsInBackground. Other actions
 * are ignored.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DidlUpdateReceiver extends BroadcastReceiver {

    final DidlObjectListActivity activity;

    DidlUpdateReceiver(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action.equals(DmpService.DEVICE_REMOVED_ACTION)) {
            handleDeviceUpdate(intent);
        }
    }

    private void handleDeviceUpdate(Intent intent) {
        // A null result means no match is possible, so the broadcast is ignored.
        final UpnpDeviceInfo checker = activity.startDmsInBackground();
        if (
            (checker != null) &&
            checker.getUdn().equals(intent.getStringExtra("udn"))
        ) {
            // A nested browser closes itself, while the top level returns to the server list instead.
            if (activity.parentContainer != null) {
                activity.finish(); //finish this path's browser
            } else {
                activity.returnToDmsList();
            }
        }
    }

}
