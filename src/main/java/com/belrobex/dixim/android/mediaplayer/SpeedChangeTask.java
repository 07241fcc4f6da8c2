/*
 * Carries a speed fraction to applySpeed on the main thread. applySpeed first folds the time
 * elapsed at the old speed into the base position.
 */
package com.belrobex.dixim.android.mediaplayer;

/**
 * スピードを適用するRUNNABLEスレッド
 */
class SpeedChangeTask implements Runnable {

    final PlaybackClock clock;

    final int numerator;

    final int denominator;

    SpeedChangeTask(PlaybackClock clock, int numerator, int denominator) {
        this.clock = clock;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    @Override
    public void run() {
        clock.applySpeed(numerator, denominator);
    }

}
