/*
 * Carries a target position so that PlaybackClock.seekTo can run applySeek on the main thread,
 * either directly or posted.
 */
package com.belrobex.dixim.android.mediaplayer;

/**
 * SEEKを適用するRUNNABLEスレッド
 */
class SeekTask implements Runnable {

    final PlaybackClock clock;

    final int position;

    SeekTask(PlaybackClock clock, int position) {
        this.clock = clock;
        this.position = position;
    }

    @Override
    public void run() {
        clock.applySeek(position);
    }

}
