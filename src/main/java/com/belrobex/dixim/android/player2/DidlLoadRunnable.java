/*
 * Asks the object list activity to refresh its options menu when run.
 */
package com.belrobex.dixim.android.player2;

class DidlLoadRunnable implements Runnable {

    final DidlObjectListActivity activity;

    DidlLoadRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshOptionsMenu();
    }

}
