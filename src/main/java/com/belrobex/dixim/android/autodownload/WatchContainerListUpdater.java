/*
 * Rebuilds WatchContainerListActivity's container rows by wrapping each ContainerInfo with icon
 * resource 0. The screen is then redrawn, even when the list is empty.
 */
package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

class WatchContainerListUpdater implements Runnable {

    @Override
    public void run() {
        callback.activity.containers.clear();
        if (list.size() > 0) {
            // Each element must be a ContainerInfo, or the unchecked cast throws
            // ClassCastException.
            for (ContainerInfo container : (ArrayList<ContainerInfo>) list) {
                ContainerItem item = new ContainerItem(container, 0);
                callback.activity.containers.add(item);
            }
        }
        callback.activity.refreshContent();
    }

    final WatchContainerListCallback callback;
    final ArrayList list;

    WatchContainerListUpdater(WatchContainerListCallback callback, ArrayList list) {
        this.callback = callback;
        this.list = list;
    }
}
