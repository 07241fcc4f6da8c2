/*
 * Dialog click handler that starts a ConfirmedActionThread whatever button was pressed; the thread
 * receives this listener and, through it, the activity and device name.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    DmsListActivity dmsListActivity;
    String deviceName;

    ConfirmDialogListener(DmsListActivity dmsListActivity, String deviceName) {
        this.dmsListActivity = dmsListActivity;
        this.deviceName = deviceName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new ConfirmedActionThread(this).start();
    }
}
