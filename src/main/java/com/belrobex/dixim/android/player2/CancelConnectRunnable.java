/*
 * Cancels a ConnectionReceiver's connection attempt; connect() installs it as the connecting
 * dialog's dismiss callback.
 */
package com.belrobex.dixim.android.player2;

class CancelConnectRunnable implements Runnable {
    final ConnectionReceiver receiver;
    
    CancelConnectRunnable(ConnectionReceiver receiver) {
        this.receiver = receiver;
    }
    
    @Override
    public void run()
    {
        receiver.cancel();
    }
}
