/*
 * Activity task that waits for a target item to become ready. On success it marks playback
 * started, shows the controls and either sets the pause icon or stops playback. When the retries
 * are used up it marks playback failed and runs the onFail callback.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.view.View;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class RetryPlayTask extends ActivityRunnable {
    final Runnable onFail;
    /**
     * The count starts at 25 and drops before each test, so at most 25 readiness checks run, with
     * 24 waits between them, before the task gives up.
     */
    int remaining = MAX_RETRY_TIMES;
    final int targetId;
    private static final int MAX_RETRY_TIMES = 25;
    final VideoPlayerActivity activity5;

    RetryPlayTask(VideoPlayerActivity vpa, Activity activity, int targetItemId,
            Runnable onFail) {
        super(activity);
        this.activity5 = vpa;
        this.targetId = targetItemId;
        this.onFail = onFail;
    }

    // Polls every 200 ms until the item is ready or the retries run out
    @Override
    public void runOnActivity() {
        if (activity5.isItemReady(targetId)) {
            activity5.onPlaybackStarted();
            if (activity5.controlView != null) {
                activity5.controlView.setVisibility(View.VISIBLE);
            }
            // A stop requested while the task was waiting takes priority over showing the pause
            // icon.
            if (!activity5.stopRequested) {
                activity5.playPauseButton.setBackgroundResource(R.drawable.pause_button);
            } else {
                activity5.stopPlayback();
            }
        } else if (--remaining == 0) {
            activity5.onPlaybackFailed();
            onFail.run();
        } else {
            activity5.getHandler().postDelayed(this, 200);
        }
    }
}
