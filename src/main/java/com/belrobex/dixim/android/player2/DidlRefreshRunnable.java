/*
 * Resubmits a browse request for every key in the activity's retry-count map, so each request
 * tracked for retry is sent again.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.BrowseRequest;

import java.util.Set;

class DidlRefreshRunnable implements Runnable {

    final DidlObjectListActivity activity;

    DidlRefreshRunnable(DidlObjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Set<BrowseRequest> browseKeys = activity.m_retryCounts.keySet();
        for (BrowseRequest browseKey : browseKeys) {
            activity.submitRequest(browseKey);
        }
    }

}
