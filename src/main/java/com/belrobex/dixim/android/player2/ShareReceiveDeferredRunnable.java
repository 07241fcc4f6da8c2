/*
 * Deferred share dispatch that calls dispatchShare with the filename and filePath captured here.
 * The activity's own filePath and mimeType are read at the moment the runnable runs.
 */
package com.belrobex.dixim.android.player2;

class ShareReceiveDeferredRunnable implements Runnable
{

    ShareReceiveDeferredRunnable(ShareReceiveActivity activity, String filename, String filePath)
    {
        this.activity = activity;
        this.filename = filename;
        this.filePath = filePath;
    }

    @Override
    public void run()
    {
        activity.dispatchShare(activity.filePath, filename, activity.mimeType, filePath);
    }

    final ShareReceiveActivity activity;
    final String filename;
    final String filePath;
}
