/*
 * Rebuilds the edit screen's container rows on the main handler: each ContainerInfo is wrapped
 * with the unchecked checkbox icon, and then the screen is redrawn.
 */
package com.belrobex.dixim.android.autodownload;

import com.belrobex.dixim.android.player2.R;

import java.util.ArrayList;

class EditWatchContainerListUpdater implements Runnable {
    EditWatchContainerListUpdater(EditWatchContainerListCallback owner, ArrayList containerList) {
        list = containerList;
        this.owner = owner;
    }

    @Override
    public void run() {
        // Clearing first means an empty result leaves an empty, redrawn list instead of stale
        // rows.
        owner.activity.containers.clear();
        if (list.size() > 0) {
            // The raw list must hold only ContainerInfo, or the unchecked cast fails with
            // ClassCastException.
            for (ContainerInfo container : (ArrayList<ContainerInfo>) list) {
                ContainerItem item = new ContainerItem(container, R.drawable.ic_checkbox);
                owner.activity.containers.add(item);
            }
        }
        owner.activity.refreshContent();
    }

    final ArrayList list;
    final EditWatchContainerListCallback owner;
}
