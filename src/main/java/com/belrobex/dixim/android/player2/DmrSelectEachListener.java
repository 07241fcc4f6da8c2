/*
 * Dialog button handler that stores the "selecteach" target selection setting, closes the dialog
 * and has the DMR list activity reload its do-not-show preference.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DmrSelectEachListener implements DialogInterface.OnClickListener {
    DmrListActivity dmrListActivity;

    DmrSelectEachListener(DmrListActivity dmrListActivity) {
        this.dmrListActivity = dmrListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 毎回選択する設定を書き込む
        SettingsActivity.writeTargetSelect(dmrListActivity, "selecteach");
        dialog.dismiss();
        dmrListActivity.loadDoNotShowPreference();
    }
}
