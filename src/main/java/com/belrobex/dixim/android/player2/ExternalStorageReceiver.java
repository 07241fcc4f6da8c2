/*
 * Watches storage broadcasts for DownloadService and abandons all downloads when the removed
 * volume holds the download path.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 外部ストレージ取り外しのBroadcastReceiver
 * 
 */
class ExternalStorageReceiver extends BroadcastReceiver {
    final DownloadService service;

    ExternalStorageReceiver(DownloadService s) {
        service = s;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("Downloader", "receiverExternalStorage: Action name: "
                + intent.getAction() + " path="
                + intent.getData().getPath() + " targetpath="
                + service.getDownloadPath());
        // Matches by prefix, so a download path below the event's path counts, such as
        // /mnt/sdcard/Video under /mnt/sdcard. The foreground notification is removed before the
        // queue is emptied.
        if (service.getDownloadPath() != null && service.getDownloadPath().startsWith(intent.getData().getPath())) {
            service.stopForeground(true);
            service.removeAllItems();
        }
    }
}
