/*
 * Lookup table from a PlayerState ordinal to a case number for switch statements. PREPARED,
 * PAUSED, PLAYBACK_COMPLETED, STARTED, STOPPED, ERROR and PREPARING get 1 to 7 in that order, and
 * states not listed, such as IDLE, stay 0.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.mediaplayer.PlayerState;

class PlayerStateMap {
    static final int[] switchMap;

    static {
        // Sized to the enum, so every ordinal is a valid index.
        switchMap = new int[PlayerState.values().length];
        // Each assignment is guarded, so a constant absent from the PlayerState loaded at run time
        // leaves its entry at 0 instead of failing class initialization.
        try {
            switchMap[PlayerState.PREPARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[PlayerState.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            switchMap[PlayerState.PLAYBACK_COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            switchMap[PlayerState.STARTED.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            switchMap[PlayerState.STOPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            switchMap[PlayerState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            switchMap[PlayerState.PREPARING.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
