/*
 * Second ordinal-to-case table for PlayerState, covering ten states: STARTED 1, PREPARING 2,
 * PREPARED 3, IDLE 4, INITIALIZED 5, ERROR 6, PLAYBACK_COMPLETED 7, END 8, STOPPED 9 and PAUSED
 * 10. Any other constant maps to 0.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.mediaplayer.PlayerState;

class PlayerStateMap2 {
    static final int[] switchMap;

    static {
        // One slot per enum constant keeps every ordinal lookup in range, and slots that are not
        // set read 0.
        switchMap = new int[PlayerState.values().length];
        // NoSuchFieldError is caught for each entry, so an absent constant leaves only its own
        // slot at 0 while the rest of the table still fills.
        try {
            switchMap[PlayerState.STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[PlayerState.PREPARING.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            switchMap[PlayerState.PREPARED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            switchMap[PlayerState.IDLE.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            switchMap[PlayerState.INITIALIZED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            switchMap[PlayerState.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            switchMap[PlayerState.PLAYBACK_COMPLETED.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            switchMap[PlayerState.END.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            switchMap[PlayerState.STOPPED.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
        try {
            switchMap[PlayerState.PAUSED.ordinal()] = 10;
        } catch (NoSuchFieldError e10) {
        }
    }
}
