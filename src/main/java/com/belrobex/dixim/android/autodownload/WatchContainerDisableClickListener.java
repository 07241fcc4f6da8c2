package com.belrobex.dixim.android.autodownload;

import android.view.View;

class WatchContainerDisableClickListener implements android.view.View.OnClickListener {

    /**
     * Turns selection mode off and disables the execute button, then redraws so rows show the new
     * mode.
     */
    @Override
    public void onClick(View view) {
        EditWatchContainerListActivity.setSelectiveEnabled(activity, false);
        activity.selectiveExecuteButton.setEnabled(false);
        activity.refreshList();
    }

    final EditWatchContainerListActivity activity;

    WatchContainerDisableClickListener(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }
}
