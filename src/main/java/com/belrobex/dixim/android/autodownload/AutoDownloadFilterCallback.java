/*
 * Turns a download-service reply into the list of records still to fetch. Parsed records that
 * DownloadedContentsManager already holds, or that the service reports as current, are dropped.
 * When filters are set, each remaining record's path must also contain one of the comma-separated
 * terms. The records that pass go to the ItemsLoadedListener in their parsed order.
 */
package com.belrobex.dixim.android.autodownload;

import android.util.Log;

import com.belrobex.dixim.android.player2.DownloadedContentsManager;

import java.util.ArrayList;

class AutoDownloadFilterCallback implements DownloadResultListener {

    @Override
    public void onResult(boolean result, int code, String message) {
        ArrayList<DownloadRecord> downloadTasks = new ArrayList();
        service.parseItemList(message, downloadTasks);
        ArrayList<DownloadRecord> downloadTasks2 = new ArrayList();
        DownloadedContentsManager manager = DownloadedContentsManager.getInstance(service);
        for (DownloadRecord task : downloadTasks) {
            // A record stored under the same url and name counts as already downloaded and is
            // skipped, with only a log line.
            if (manager.getContent(task.url, task.name) != null) {
                Log.i("autodown", "isIgnore db contents title=" + task.path);
            } else if (service.filters == null || service.filters.length() == 0) {
                if (!service.isCurrentItem(task)) {
                    downloadTasks2.add(task);
                }
            } else {
                // With filters "news,drama", the path "/tv/drama/ep1" matches on "drama"; an empty
                // term from "a,,b" matches every non-null path.
                String[] split = service.filters.split(",");
                for (String term : split) {
                    if(task.path != null) {
                        if (task.path.contains(term)) {
                            if (!service.isCurrentItem(task)) {
                                downloadTasks2.add(task);
                                // The break stops a record that matches several terms from being
                                // added more than once.
                                break;
                            }
                        }
                    }
                }
            }
        }
        callback.onItemsLoaded(downloadTasks2);
    }

    final AutoDownloadService service;
    final ItemsLoadedListener callback;

    AutoDownloadFilterCallback(AutoDownloadService autoDownloadService, ItemsLoadedListener itemsLoadedListener) {
        this.service = autoDownloadService;
        this.callback = itemsLoadedListener;
    }
}
