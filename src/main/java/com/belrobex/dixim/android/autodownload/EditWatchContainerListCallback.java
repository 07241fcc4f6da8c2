/*
 * Receives a fetched container list and posts an EditWatchContainerListUpdater to the activity's
 * main handler, so the activity's list and view change on that handler's thread.
 */
package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

class EditWatchContainerListCallback implements ItemsUpdatedListener {

    @Override
    public void onItemsUpdated(ArrayList containers) {
        activity.getMainHandler().post(new EditWatchContainerListUpdater(this, containers));
    }

    final EditWatchContainerListActivity activity;

    EditWatchContainerListCallback(EditWatchContainerListActivity activity) {
        this.activity = activity;
    }
}
