/*
 * Shows the browse error dialog when run. The finishing check happens at run time, so a post made
 * before the activity began finishing shows nothing.
 */
package com.belrobex.dixim.android.player2;

class DidlFinishCheckRunnable implements Runnable {

    final DidlObjectListActivity activity;

    DidlFinishCheckRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) { //do not execute when finishing
            activity.showBrowseErrorDialog();
        }
    }

}
