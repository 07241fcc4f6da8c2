/*
 * Calls saveDoNotShowPreference(true) on FilterListActivity only when fetchItems() returns an
 * empty collection; otherwise nothing changes.
 */
package com.belrobex.dixim.android.autodownload;

class FilterListEmptyCheckRunnable implements Runnable {

    @Override
    public void run() {
        if (activity.fetchItems().isEmpty()) {
            activity.saveDoNotShowPreference(true);
        }
    }

    final FilterListActivity activity;

    FilterListEmptyCheckRunnable(FilterListActivity activity) {
        this.activity = activity;
    }
}
