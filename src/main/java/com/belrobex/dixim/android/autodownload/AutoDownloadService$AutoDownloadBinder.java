package com.belrobex.dixim.android.autodownload;

import android.os.Binder;

/**
 * Local binder; in-process clients call getService to get the instance directly.
 */
public class AutoDownloadService$AutoDownloadBinder extends Binder
{
    final AutoDownloadService service;

    public AutoDownloadService$AutoDownloadBinder(AutoDownloadService autodownloadservice)
    {
        super();
        service = autodownloadservice;
    }

    public AutoDownloadService getService()
    {
        return service;
    }
}
