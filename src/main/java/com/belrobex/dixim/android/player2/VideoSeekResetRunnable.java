/*
 * Seeks to the queued chapter position in pendingIndex, marks the queue empty, then schedules
 * dragging to be cleared after three seconds.
 */
package com.belrobex.dixim.android.player2;

class VideoSeekResetRunnable implements Runnable {
  final DmcVideoControllerActivity activity;

  VideoSeekResetRunnable(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.seekTo(activity.pendingIndex);
    // -1 is the empty value that the chapter listeners detect with pendingIndex < 0.
    activity.pendingIndex = -1;

    // Reset the dragging flag after three seconds
    activity.getMainHandler().postDelayed(new VideoSeekFlagResetRunnable(this), 3000);
  }
}
