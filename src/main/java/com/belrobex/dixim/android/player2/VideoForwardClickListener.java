/*
 * Sets durationUnknown and resumeFlag, then restores the saved playback when the renderer has no
 * media or is stopped, and otherwise sends stop.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class VideoForwardClickListener implements View.OnClickListener {
  final DmcVideoControllerActivity activity;

  VideoForwardClickListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.durationUnknown = true;
    // VideoRewindClickListener runs the same steps with resumeFlag false.
    activity.resumeFlag = true;

    // Restore playback if nothing is playing
    if ((activity.playState != null) && (activity.playState.equals("NO_MEDIA_PRESENT") || activity.playState.equals("STOPPED"))) {
      // A null playState skips this and falls through to stop.
      activity.restorePlaybackState();
    } else {
      // Stop the current playback
      activity.controlPoint.stop();
    }
  }
}
