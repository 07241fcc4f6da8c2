/*
 * Posted task that calls the activity's isDmsStarting(), but only when shouldRefresh was true and
 * the activity is not finishing at run time.
 */
package com.belrobex.dixim.android.player2;

class RemoteDeviceListRefreshRunnable implements Runnable {
    final RemoteDeviceListActivity activity;
    final boolean shouldRefresh;
    
    RemoteDeviceListRefreshRunnable(RemoteDeviceListActivity activity, boolean shouldRefresh) {
        this.activity = activity;
        this.shouldRefresh = shouldRefresh;
    }
    
    @Override
    public void run()
    {
        if ((shouldRefresh == true) && (activity.isFinishing() == false))
        {
            activity.isDmsStarting();
        }
    }
}
