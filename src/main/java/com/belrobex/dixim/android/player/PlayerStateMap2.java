package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.mediaplayer.State;

/**
 * Maps State ordinals to case numbers from 1 to 10; any State not listed stays 0.
 */
class PlayerStateMap2 {
    static final int[] switchMap;

    static {
        switchMap = new int[State.values().length];
        // Separate try blocks keep one missing constant from dropping the rest of the table.
        try {
            switchMap[State.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[State.PREPARING.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            switchMap[State.PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            switchMap[State.IDLE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            switchMap[State.INITIALIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            switchMap[State.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            switchMap[State.PLAYBACK_COMPLETED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            switchMap[State.END.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            switchMap[State.STOPPED.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            switchMap[State.PAUSED.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
    }
}
