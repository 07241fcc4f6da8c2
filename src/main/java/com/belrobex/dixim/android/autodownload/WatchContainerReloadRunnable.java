/*
 * Runnable that calls reloadContainers on the EditWatchContainerListActivity given at
 * construction, so a handler can run the reload.
 */
package com.belrobex.dixim.android.autodownload;

class WatchContainerReloadRunnable implements Runnable {

    @Override
    public void run() {
        activity.reloadContainers();
    }

    final EditWatchContainerListActivity activity;

    WatchContainerReloadRunnable(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }
}
