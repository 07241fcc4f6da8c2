/*
 * View click handler that calls finish() on the WatchContainerListActivity passed at construction,
 * closing that screen.
 */
package com.belrobex.dixim.android.autodownload;

import android.view.View;

class WatchContainerCloseListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    final WatchContainerListActivity activity;

    WatchContainerCloseListener(WatchContainerListActivity activity) {
        this.activity = activity;
    }
}
