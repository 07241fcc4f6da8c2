/*
 * Applies one parsed browse result to the object list activity. It stores the items with their
 * response, refreshes the content and then reports the loaded items, in that order.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;

import java.util.List;

class DidlPopulateRunnable implements Runnable {

    final DidlObjectListActivity activity;
    final BrowseResponse item;
    final List items;

    DidlPopulateRunnable(
        DidlObjectListActivity activity,
        BrowseResponse item,
        List items
    ) {
        this.activity = activity;
        this.item = item;
        this.items = items;
    }

    @Override
    public void run() {
        activity.storeItems(item, items);
        activity.refreshContent();
        activity.onItemsLoaded(items);
    }

}
