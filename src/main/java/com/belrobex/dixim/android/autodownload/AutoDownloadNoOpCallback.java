/*
 * Used where a DownloadResultListener must be supplied but the reply is discarded; onResult never
 * reads the stored service.
 */
package com.belrobex.dixim.android.autodownload;

/**
 * NoOpCallback
 * コールバックを発生させない
 */
class AutoDownloadNoOpCallback implements DownloadResultListener {

    @Override
    public void onResult(boolean result, int code, String message) {
        // empty implementation
    }

    final AutoDownloadService service;

    AutoDownloadNoOpCallback(AutoDownloadService autoDownloadService) {
        this.service = autoDownloadService;
    }
}
