/*
 * Click handler that, when isPlaying is set, clears both isPlaying and isPaused, stops the refresh
 * timer and redraws the play button; otherwise the click does nothing.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class PhotoResumeClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoResumeClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // Stop if currently playing
    if (activity.isPlaying == true) {
      activity.isPlaying = false;
      activity.isPaused = false;
      activity.stopRefreshTimer();
      activity.updatePlayButton();
    }
  }
}
