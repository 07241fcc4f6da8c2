package com.belrobex.dixim.android.autodownload;

import android.content.DialogInterface;

/**
 * Confirm handler. The flag fixed at build time picks deleting the checked containers or all of
 * them.
 */
class WatchContainerConfirmListener implements android.content.DialogInterface.OnClickListener {

    final EditWatchContainerListActivity activity;
    final boolean enable;

    WatchContainerConfirmListener(EditWatchContainerListActivity activity, boolean enable) {
        this.activity = activity;
        this.enable = enable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (enable) {
            activity.loadDoNotShowPreference();
        } else {
            activity.createDmsCursorLoader();
        }
    }
}
