/*
 * Self-rescheduling activity task: each run refreshes playback when more than 10000 units of
 * getCurrentTime have passed since the last update, then posts itself again.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class PeriodicCheckTask extends ActivityRunnable {
    final VideoPlayerActivity activity;

    PeriodicCheckTask(VideoPlayerActivity vactivity, Activity activity) {
        super(activity);
        this.activity = vactivity;
    }

    @Override
    protected void runOnActivity() {
        if (activity.getCurrentTime() - activity.getLastUpdateTime() > 10000) {
            activity.refreshPlayback();
        }
        // The task is reposted on every run, whether or not a refresh happened, so the check
        // repeats after each 60 * 1000 delay.
        activity.getHandler().postDelayed(this, 60 * 1000);
    }

}
