/*
 * Callback for lock-state changes reported by ScreenLockObserver.
 */
package com.belrobex.dixim.android.dms;

import java.util.EventListener;

public interface ScreenStateListener extends EventListener {
    public void onScreenStateChanged(ScreenStateEvent event);
}
