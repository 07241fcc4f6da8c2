/*
 * Wraps the parsing of one browse response in a Callable so that it can run on an executor. call
 * returns the list built by the activity's parseBrowseResult.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseResponse;

import java.util.List;
import java.util.concurrent.Callable;

class DidlObjectCallable implements Callable {

    final DidlObjectListActivity activity;
    final BrowseResponse item;

    DidlObjectCallable(DidlObjectListActivity activity, BrowseResponse item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public Object call() {
        return loadObjects();
    }

    public List loadObjects() {
        try {
            return activity.parseBrowseResult(item);
        }
        catch (RuntimeException e) {
            throw e;
        }
    }
}
