/*
 * Sets the device list activity's refresh delay back to zero when run.
 */
package com.belrobex.dixim.android.player2;

class ResetCounterRunnable implements Runnable {

    final DeviceListActivity activity;

    ResetCounterRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshDelay = 0;
    }

}
