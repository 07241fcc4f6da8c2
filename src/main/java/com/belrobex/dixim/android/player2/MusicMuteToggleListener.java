/*
 * Click handler that sets the control point's local playback to the opposite of the activity's
 * localPlayback flag, then requests a state refresh.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicMuteToggleListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicMuteToggleListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // While updating is set, clicks are ignored; this class never clears the flag.
    if (activity.updating == false) {
      activity.updating = true;

      activity.controlPoint.setLocalPlayback(activity.localPlayback ? false : true);
      activity.controlPoint.refreshState();
    }
  }
}
