/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it;
 * the stored activity is not read.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.DialogInterface;

class FilterDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    final FilterListDeleteAcitivity activity;

    FilterDeleteCancelListener(FilterListDeleteAcitivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
