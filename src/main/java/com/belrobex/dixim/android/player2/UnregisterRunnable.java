/*
 * Dismiss callback of the delete confirmation dialog; deletes the device using the udn held by its
 * DeleteConfirmRunnable.
 */
package com.belrobex.dixim.android.player2;

class UnregisterRunnable implements Runnable {
    final DeleteConfirmRunnable parent;
    
    UnregisterRunnable(DeleteConfirmRunnable parent) {
        this.parent = parent;
    }
    
    @Override
    public void run()
    {
        parent.activityRef.deleteDevice(parent.udn);
    }
}
