/*
 * Bridges a download-service reply to an ItemsUpdatedListener: AutoDownloadService.parseTaskList
 * parses the reply message into a fresh list, which goes straight to the listener.
 */
package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

class AutoDownloadFetchCallback implements DownloadResultListener {

    @Override
    public void onResult(boolean result, int code, String message) {
        // The result flag and code are not consulted, so the listener is called even when parsing
        // adds nothing and the list stays empty.
        ArrayList downloadTasks = new ArrayList<>();
        service.parseTaskList(message, downloadTasks);
        callback.onItemsUpdated(downloadTasks);
    }

    final AutoDownloadService service;
    final ItemsUpdatedListener callback;

    AutoDownloadFetchCallback(AutoDownloadService autoDownloadService, ItemsUpdatedListener itemsUpdatedListener) {
        service = autoDownloadService;
        callback = itemsUpdatedListener;
    }
}
