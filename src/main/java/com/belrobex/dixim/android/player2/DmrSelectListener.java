/*
 * Dialog button handler that saves the activity's currently selected DMR as the last used one,
 * closes the dialog and reloads the do-not-show preference.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DmrSelectListener implements DialogInterface.OnClickListener {
    DmrListActivity dmrListActivity;

    DmrSelectListener(DmrListActivity dmrListActivity) {
        this.dmrListActivity = dmrListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsActivity.setLastDmr(dmrListActivity, dmrListActivity.selectedDmr);
        dialog.dismiss();
        dmrListActivity.loadDoNotShowPreference();
    }
}
