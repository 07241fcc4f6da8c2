package com.belrobex.dixim.android.autodownload;

import android.content.DialogInterface;

/**
 * Confirm handler. The flag fixed at build time picks deleting the checked filters or all of them.
 */
class FilterDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (enable) {
            activity.loadDoNotShowPreference();
        } else {
            activity.createDmsCursorLoader();
        }
    }

    final FilterListDeleteAcitivity activity;
    final boolean enable;

    FilterDeleteConfirmListener(FilterListDeleteAcitivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }
}
