package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.mediaplayer.State;

/**
 * Maps each State ordinal to a case number from 1 to 7; States not listed, such as IDLE, stay 0.
 */
class PlayerStateMap {
    static final int[] switchMap;

    static {
        switchMap = new int[State.values().length];
        // Each entry has its own try, so a missing State constant leaves only its slot at 0 and
        // the table still loads.
        try {
            switchMap[State.PREPARED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            switchMap[State.PAUSED.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            switchMap[State.PLAYBACK_COMPLETED.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            switchMap[State.STARTED.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            switchMap[State.STOPPED.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            switchMap[State.ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            switchMap[State.PREPARING.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
    }
}
