package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class CancelDialogListener2 implements DialogInterface.OnClickListener {
    DmsListActivity dmsListActivity;

    CancelDialogListener2(DmsListActivity dmsListActivity) {
        this.dmsListActivity = dmsListActivity;
    }

    /**
     * cancel() rather than dismiss(), so the dialog's cancel listener also runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
