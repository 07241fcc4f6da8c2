package com.belrobex.dixim.android.mediaplayer;

/**
 * Playback clock callback.
 *
 */
public interface PositionCallback {

    /**
     * Invoked by the clock when the position changes.
     *
     * @param position the new position
     */
    public void onPositionChanged(int position);

    /**
     * Invoked by the clock when the clock is stopped.
     *
     * @param position the ending position
     * @param underflow true if the position was clamped to 0 or to the duration
     * and the clock was not stopped explicitly, false otherwise
     * @param hasStarted true if the play speed was negative
     */
    public void onSyncStopped(int position, boolean underflow, boolean hasStarted);
}
