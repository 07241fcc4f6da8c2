package com.belrobex.dixim.android.autodownload;

import android.view.View;

class WatchContainerEnableClickListener implements android.view.View.OnClickListener {

    /**
     * Checks every row and enables the execute button, then redraws so rows show their checks.
     */
    @Override
    public void onClick(View view) {
        activity.saveDoNotShowPreference(true);
        activity.selectiveExecuteButton.setEnabled(true);
        activity.refreshContent();
    }

    final EditWatchContainerListActivity activity;

    WatchContainerEnableClickListener(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }

}
