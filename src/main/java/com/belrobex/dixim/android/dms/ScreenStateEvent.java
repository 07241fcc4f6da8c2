/*
 * Event that carries a lock state, STATE_LOCKED or STATE_UNLOCKED as sent by ScreenLockReceiver,
 * together with its source.
 */
package com.belrobex.dixim.android.dms;

import java.util.EventObject;

public class ScreenStateEvent extends EventObject {
    private static final long serialVersionUID = 884731985138542542L;
    private int state;

    public ScreenStateEvent(Object source, int state) {
        super(source);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
