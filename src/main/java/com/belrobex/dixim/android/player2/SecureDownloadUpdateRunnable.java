/*
 * Runs on the main handler with records from SecureDownloadListener. Each DownloadRecord is
 * wrapped as a video DIDL item and appended, with its status text, to the activity's items.
 * Afterwards the content and storage status are refreshed and the auto-download helper is
 * released.
 */
package com.belrobex.dixim.android.player2;

import android.util.Log;

import com.belrobex.dixim.android.autodownload.DownloadRecord;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.SecureDownloadItem;

import java.util.ArrayList;

class SecureDownloadUpdateRunnable implements Runnable {
    final SecureDownloadListener listener;
    final ArrayList items;
    
    SecureDownloadUpdateRunnable(SecureDownloadListener listener,
            ArrayList items) {
        this.listener = listener;
        this.items = items;
    }
    
    @Override
    public void run()
    {
        // Without the auto-download service nothing is added and lastProgressState is left
        // untouched, because releaseHelper needs that service.
        if(listener.activity.getAutoDownloadService() == null){
            return;
        }
        Log.i("secure down list", "updateITems");

        for(DownloadRecord record : (ArrayList<DownloadRecord>)items){
            Log.i("secure down list", "reserved item="+record.path+"  size="+record.timestamp);
            DidlObjectInfo object = DidlObjectInfo.create("object.item.videoItem", record.timestamp,record.name,record.path);
            SecureDownloadItem item = new SecureDownloadItem(object,"");
            item.setStatus(4);
            // The item's state field carries the record's row id.
            item.setState(record.rowId);
            String isPlayable = listener.activity.getStatusText(item);
            listener.activity.items.add(new ProgressItemWrapper(item, isPlayable));
        }
        listener.activity.refreshContent();
        listener.activity.updateStorageStatus();
        // Releases the helper with the last progress state, then resets that state to 0 for the
        // next load.
        listener.activity.getAutoDownloadService().releaseHelper(listener.activity.lastProgressState);
        listener.activity.lastProgressState = 0;

    }
}
