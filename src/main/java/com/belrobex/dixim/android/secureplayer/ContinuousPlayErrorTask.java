/*
 * Runnable that, when run, asks the video player activity to show an error dialog saying
 * continuous playback could not go on, with both leading arguments zero.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.player.R;

class ContinuousPlayErrorTask implements Runnable {
    final VideoPlayerActivity activity;

    ContinuousPlayErrorTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showErrorDialog(
                0, 0,
                R.string.could_not_play_continuous_msg);
    }
}
