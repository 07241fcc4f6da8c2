/*
 * Delayed task that ConnectionReceiver.handleResult posts after a successful connect whose device
 * has not appeared yet. It falls back to an error unless the activity is finishing or paused, or
 * the wait was already settled.
 */
package com.belrobex.dixim.android.player2;

class ConnectTimeoutRunnable implements Runnable {
    final ConnectionReceiver receiver;

    ConnectTimeoutRunnable(ConnectionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run()
    {
        if (receiver.activity.isFinishing() == true) return;
        if (receiver.activity.isPaused()) return;
        if (receiver.pendingUdn == null) return;
        receiver.fallbackConnect();
    }
}
