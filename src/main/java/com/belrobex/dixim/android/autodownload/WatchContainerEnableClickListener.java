package com.belrobex.dixim.android.autodownload;

import android.view.View;

class WatchContainerEnableClickListener implements android.view.View.OnClickListener {

    /**
     * Turns selection mode on and enables the execute button, then redraws so rows show the new
     * mode.
     */
    @Override
    public void onClick(View view) {
        EditWatchContainerListActivity.setSelectiveEnabled(activity, true);
        activity.selectiveExecuteButton.setEnabled(true);
        activity.refreshList();
    }

    final EditWatchContainerListActivity activity;

    WatchContainerEnableClickListener(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }

}
