/*
 * Handles a state update on the UI thread. On STOPPED it resets the position to zero, re-enables
 * the controls if the renderer is idle and schedules auto-play with delay 0 when the last track
 * was playing and no auto-play timer was running. It then updates the play button, unless a newly
 * loaded session is still waiting for PLAYING.
 */
package com.belrobex.dixim.android.player2;

// Runnable for on-state-stopped handling
class MusicStopStateRunnable implements Runnable {
  final DmcMusicControllerActivity activity;

  MusicStopStateRunnable(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    // playState must already be set here; unlike the click listeners, there is no null check.
    if (activity.playState.equals("STOPPED")) {
      activity.noSession = false;
      activity.position = 0;

      // Refresh the position display
      activity.refreshPosition();

      // Re-enable the controls when idle
      if ((activity.controlPoint.isBusy() == false) && (activity.noSession == false)) {
        // noSession was just cleared, so in this branch only isBusy decides.
        activity.setControlsEnabled(true);
      }

      if ((activity.autoPlayTimerRunning == false) && (activity.wasPlaying == true)) {
        // Clearing wasPlaying first keeps a second STOPPED update from scheduling auto-play again.
        activity.wasPlaying = false;
        activity.scheduleAutoPlay(0);
      }

      // Clear the auto-play timer flag
      activity.autoPlayTimerRunning = false;
    }

    // noSession is set by MusicPlaybackStartRunnable after a load; the button waits for PLAYING,
    // which also clears the flag.
    if (activity.noSession == true) {
      if (activity.playState.equals("PLAYING")) {
        activity.noSession = false;
        activity.updatePlayButton();
      }
    } else {
      activity.updatePlayButton();
    }
  }
}
