/*
 * Hands each fetched container list to a WatchContainerListUpdater posted on the activity's main
 * handler, so the list and view are changed on that handler's thread.
 */
package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

/**
 * WatchContainerListCallback
 * コンテナリスト取得結果をUIにフィードバックします。
 */
class WatchContainerListCallback implements ItemsUpdatedListener {

    @Override
    public void onItemsUpdated(ArrayList containers) {
        activity.getMainHandler().post(new WatchContainerListUpdater(this, containers));
    }

    final WatchContainerListActivity activity;

    WatchContainerListCallback(WatchContainerListActivity activity) {
        this.activity = activity;
    }
}
