/*
 * Runnable that calls reloadContainers on the EditWatchContainerListActivity given at
 * construction, so a handler can run the reload.
 */
package com.belrobex.dixim.android.autodownload;

class WatchContainerRefreshRunnable implements Runnable {

    @Override
    public void run() {
        activity.reloadContainers();
    }

    final EditWatchContainerListActivity activity;

    WatchContainerRefreshRunnable(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }
}
