/*
 * Runs on the fragment's handler to refresh the reservation summary, then drops the fragment's
 * pendingTask reference.
 */
package com.belrobex.dixim.android.player2;

class AutoDownloadUpdater implements Runnable {
    AutoDownloadListener listener;

    AutoDownloadUpdater(AutoDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.connection.fragment.updateSummary();
        // 保留中のタスクをクリアする
        listener.connection.fragment.pendingTask = null;
    };
}
