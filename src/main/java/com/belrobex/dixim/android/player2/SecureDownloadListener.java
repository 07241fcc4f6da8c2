/*
 * Hands loaded download records to SecureDownloadUpdateRunnable by posting it on the activity's
 * main handler, so the list and view updates run on that handler's thread.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.ItemsLoadedListener;

import java.util.ArrayList;

class SecureDownloadListener implements ItemsLoadedListener
{
    final SecureDownloadProgressActivity activity;
    
    SecureDownloadListener(SecureDownloadProgressActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemsLoaded(ArrayList list)
    {
        activity.getMainHandler().post(
                new SecureDownloadUpdateRunnable(this, list));
    }
}
