/*
 * Shows the browse error dialog on the object list activity when run, without checking whether the
 * activity is finishing.
 */
package com.belrobex.dixim.android.player2;

class DidlUpdateRunnable implements Runnable {

    final DidlObjectListActivity activity;

    DidlUpdateRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showBrowseErrorDialog();
    }

}
