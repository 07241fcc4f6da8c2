/*
 * Tracks whether the screen is locked by listening, through a ScreenLockReceiver, for screen-off
 * and user-present broadcasts, and passes each change to a single listener.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenLockObserver {
    private static final String TAG = "SecurityLockObserver";

    public static final int STATE_LOCKED = 1;
    public static final int STATE_UNLOCKED = 2;

    private Context context;
    ScreenStateListener listener;
    /**
     * Written by ScreenLockReceiver; starts as STATE_UNLOCKED.
     */
    int lockState;

    private BroadcastReceiver receiver = new ScreenLockReceiver(this);

    public ScreenLockObserver(Context context) {
        this.context = context;
        listener = null;
        lockState = STATE_UNLOCKED;
    }

    public int getLockState() {
       return lockState;
    }

    public boolean registerListener(ScreenStateListener listener) {
        // The receiver is registered only when no listener is set, so replacing a listener keeps
        // the one existing registration instead of registering twice.
        if (this.listener == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(receiver, filter);
        }
         
        this.listener = listener;
        return true;
    }

    public boolean unregisterListener() {
       // With no listener the receiver is not registered, so nothing is unregistered; both methods
       // always return true.
       if (this.listener != null) {
           context.unregisterReceiver(receiver);
           this.listener = null;
       }
       return true;
    }
}
