/*
 * Forwards each broadcast it receives to the app's LocalBroadcastManager, clearing the explicit
 * component first so that local receivers match it by action.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class DragCPDaemonServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.setComponent(null);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
