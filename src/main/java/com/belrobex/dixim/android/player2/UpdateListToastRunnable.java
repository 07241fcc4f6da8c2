/*
 * Shows the update-list toast only when the activity is not paused, then recreates the DMS cursor
 * loader in either case.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class UpdateListToastRunnable implements Runnable {

    final DidlObjectListActivity activity;

    UpdateListToastRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isPaused()) {
            final Toast toast = Toast.makeText(activity, R.string.update_list, Toast.LENGTH_SHORT);
            toast.show();
        }
        activity.createDmsCursorLoader();
    }

}
