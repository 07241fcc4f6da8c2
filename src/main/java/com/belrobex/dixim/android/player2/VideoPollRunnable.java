/*
 * Main-thread body of each VideoPollTimerTask tick: while media is present, it requests a position
 * update and a state refresh from the control point, each gated by its own activity flag.
 */
package com.belrobex.dixim.android.player2;

class VideoPollRunnable implements Runnable {
  final VideoPollTimerTask task;

  VideoPollRunnable(VideoPollTimerTask task) {
    this.task = task;
  }

  public void run() {
    // A null playState or NO_MEDIA_PRESENT skips both requests, so an empty renderer is not
    // polled.
    if (task.activity.playState != null && !task.activity.playState.equals("NO_MEDIA_PRESENT")) {
      // Update the media position if enabled
      if (task.activity.retryAllowed) {
        task.activity.controlPoint.updatePosition();
      }

      // Refresh the state if enabled
      if (task.activity.invalidActionEnabled) {
        task.activity.controlPoint.refreshState();
      }
    }
  }
}
