/*
 * Runnable that unregisters one device on the DMS list activity, using the own serial id and
 * device id captured when it was created.
 */
package com.belrobex.dixim.android.player2;

class DmsActionRunnable implements Runnable {
    DmsListActivity dmsListActivity;
    private final String ownSerialId;
    private final String deviceId;

    DmsActionRunnable(DmsListActivity activity, String ownSerialId, String deviceId) {
        dmsListActivity = activity;
        this.ownSerialId = ownSerialId;
        this.deviceId = deviceId;
    }

    @Override
    public void run() {
        dmsListActivity.unregisterDevice(ownSerialId, deviceId);
    }
}
