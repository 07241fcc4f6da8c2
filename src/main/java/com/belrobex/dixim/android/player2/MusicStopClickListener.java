/*
 * Stop button handler: cancels a running timer, disables the controls when the renderer is busy or
 * paused, clears wasPlaying and sends stop.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicStopClickListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicStopClickListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    if (activity.timerActive) {
      activity.cancelTimer();
    }

    // playState can be null before any state arrives, so it is checked first.
    if ((activity.controlPoint.isBusy()) || (activity.playState != null && activity.playState.equals("PAUSED_PLAYBACK"))) {
      activity.setControlsEnabled(false);
    }

    // With wasPlaying false, MusicStopStateRunnable does not schedule auto-play when STOPPED comes
    // back.
    activity.wasPlaying = false;
    activity.controlPoint.stop();
  }
}
