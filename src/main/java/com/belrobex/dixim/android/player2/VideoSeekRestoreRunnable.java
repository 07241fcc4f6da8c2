package com.belrobex.dixim.android.player2;

import android.view.View;

class VideoSeekRestoreRunnable implements Runnable {
  final DmcVideoControllerActivity activity;

  VideoSeekRestoreRunnable(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  /**
   * Steps back getSkipPrevSeconds per press, clamped at 0. Position 20000 with 10 s and 3 presses
   * gives -10000, so 0.
   */
  public void run() {
    // Calculate the new playback position
    int pending = activity.position - (activity.getSkipPrevSeconds() * 1000 * activity.prevSkipCount);
    if (pending < 0) {
      pending = 0;
    }

    // Hide the skip display and perform seek operation
    activity.skipIndicator.setVisibility(View.INVISIBLE);
    // The counters reset even when no seek is sent.
    activity.prevSkipCount = 0;
    activity.skipOffset = 0;

    // Apply time offset to current media position
    if (activity.controlPoint.isPlaying()) {
      // A seek is sent only while the control point reports playing.
      activity.seekTo(pending);
    }
  }
}
