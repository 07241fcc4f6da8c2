/*
 * Runnable posted on the clock's Handler that recomputes and reports the position through
 * updatePosition.
 */
package com.belrobex.dixim.android.mediaplayer;

/**
 * 位置アップデートを行うRUNNABLEスレッド
 */
class PositionUpdateTask implements Runnable {

    final PlaybackClock clock;

    PositionUpdateTask(PlaybackClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        clock.updatePosition();
    }

}
