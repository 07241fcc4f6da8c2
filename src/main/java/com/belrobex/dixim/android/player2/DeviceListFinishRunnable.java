package com.belrobex.dixim.android.player2;

/**
 * Finishes the device list activity once finish() has waited out its delay.
 */
class DeviceListFinishRunnable implements Runnable {

    final DeviceListActivity activity;

    DeviceListFinishRunnable(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishNow();
    }

}
