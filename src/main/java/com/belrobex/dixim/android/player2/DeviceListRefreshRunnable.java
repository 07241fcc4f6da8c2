package com.belrobex.dixim.android.player2;

/**
 * Asks the device list activity to refresh its list.
 */
class DeviceListRefreshRunnable implements Runnable {

    final DeviceListActivity activity;

    DeviceListRefreshRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishNow();
    }

}
