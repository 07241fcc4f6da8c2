/*
 * Receives auto-download state changes and, unless the fragment's destroyLock flag is true, posts
 * an AutoDownloadUpdater to the fragment's handler so the summary is refreshed there.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.StateListener;

class AutoDownloadListener implements StateListener {
    DownloadReservationAutoDownloadConnection connection;

    AutoDownloadListener(DownloadReservationAutoDownloadConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onStateChange(int state) {
        synchronized (connection.fragment.destroyLock) {
            if (!connection.fragment.destroyLock) {
                // The posted task is also kept in pendingTask, which the updater clears once it
                // has run.
                connection.fragment.pendingTask = new AutoDownloadUpdater(this);
                connection.fragment.getHandler().post(connection.fragment.pendingTask);
            }
        }
    }

}
