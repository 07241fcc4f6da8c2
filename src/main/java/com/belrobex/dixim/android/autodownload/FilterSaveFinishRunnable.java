/*
 * Posted to the main handler after a filter is saved; it calls startDmsInBackground on the saving
 * runnable's activity.
 */
package com.belrobex.dixim.android.autodownload;

class FilterSaveFinishRunnable implements Runnable {

    @Override
    public void run() {
        owner.activity.startDmsInBackground();
    }

    final FilterSaveRunnable owner;

    FilterSaveFinishRunnable(FilterSaveRunnable owner) {
        this.owner = owner;
    }
}
