package com.belrobex.dixim.android.player2;

import android.view.View;

// Playback control button listeners
class VideoRewindClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoRewindClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Both flags are set before the branch. Rewind uses false for resumeFlag, and a null playState
    // goes to stop.
    activity.durationUnknown = true;
    activity.resumeFlag = false;

    // Restore playback if nothing is playing
    if ((activity.playState != null) && (activity.playState.equals("NO_MEDIA_PRESENT") || activity.playState.equals("STOPPED"))) {
      activity.restorePlaybackState();
    } else {
      // Stop the current playback
      activity.controlPoint.stop();
    }
  }
}
