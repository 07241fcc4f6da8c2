/*
 * When run, stores the do-not-show preference as true only if the device list activity's fetched
 * items are empty; otherwise it stores nothing.
 */
package com.belrobex.dixim.android.player2;

class DeviceListEmptyCheckRunnable implements Runnable {

    final DeviceListActivity activity;

    DeviceListEmptyCheckRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.fetchItems().isEmpty()) {
            activity.saveDoNotShowPreference(true);
        }
    }

}
