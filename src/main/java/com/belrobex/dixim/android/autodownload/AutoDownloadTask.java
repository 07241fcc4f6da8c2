/*
 * Runs one HTTP fetch off the main thread. The constructor stores the service, the target and the
 * listener, and doInBackground passes them to the service's httpGet, which reports back through
 * the listener.
 */
package com.belrobex.dixim.android.autodownload;

import android.os.AsyncTask;

public class AutoDownloadTask extends AsyncTask<Void, Void, Boolean>
{

    final AutoDownloadService service;

    public AutoDownloadTask(AutoDownloadService aService, String aTarget, DownloadResultListener aListener)
    {
        service = aService;
        listener = aListener;
        target = aTarget;
    }

    @Override
    protected Boolean doInBackground(Void... avoid)
    {
        service.httpGet(target, listener);
        return Boolean.valueOf(true);
    }

    private DownloadResultListener listener;
    private String target;

}
