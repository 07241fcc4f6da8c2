/*
 * Click handler that forwards the tap to the activity's onPlayPausePressed, keeping no state
 * besides the activity reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicPrevClickListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicPrevClickListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.onPlayPausePressed();
  }
}
