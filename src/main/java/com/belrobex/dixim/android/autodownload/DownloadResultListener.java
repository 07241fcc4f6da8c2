package com.belrobex.dixim.android.autodownload;

/**
 * Callback that receives a download outcome as a flag, a state code and a file name.
 */
public abstract interface DownloadResultListener
{

    public abstract void onResult(boolean flag, int state, String fileName);
}
