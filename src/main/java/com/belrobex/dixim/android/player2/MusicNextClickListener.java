/*
 * Click handler that forwards the tap to the activity's onNextPressed, keeping no state besides
 * the activity reference.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicNextClickListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicNextClickListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.onNextPressed();
  }
}
