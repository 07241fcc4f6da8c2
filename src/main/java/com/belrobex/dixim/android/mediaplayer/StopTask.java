/*
 * Marks the clock stopped once. If no update is pending, it notifies the callback now; otherwise
 * scheduleNextUpdate does so.
 */
package com.belrobex.dixim.android.mediaplayer;

/**
 * CLOCKを停止するRUNNABLEスレッド
 */
class StopTask implements Runnable {

    final PlaybackClock clock;

    StopTask(PlaybackClock clock) {
        this.clock = clock;
    }

    @Override
    public void run() {
        if (!clock.stopped) {
            clock.stopped = true;
            if (!clock.updatePending) {
                clock.notifyCallback();
            }
        }
    }

}
