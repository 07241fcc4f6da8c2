/*
 * Click handler that forwards the tap to the activity's onPreviousPressed, keeping no state
 * besides the activity reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicPlaylistClickListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicPlaylistClickListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.onPreviousPressed();
  }
}
