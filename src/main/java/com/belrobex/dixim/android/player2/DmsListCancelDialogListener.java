/*
 * Dialog button handler that cancels rather than merely dismisses the dialog, so any cancel
 * listener set on the dialog also runs.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DmsListCancelDialogListener implements DialogInterface.OnClickListener {
    DmsListActivity dmsListActivity;

    DmsListCancelDialogListener(DmsListActivity dmsListActivity) {
        this.dmsListActivity = dmsListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
