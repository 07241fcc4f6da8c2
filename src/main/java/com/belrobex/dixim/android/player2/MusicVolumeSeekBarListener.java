/*
 * Volume slider listener: while the thumb is held it stops the hide and refresh timers, and it
 * restarts both on release. Each user move sends the new value through setVolume, and local
 * playback on the control point is turned off first when localPlayback is on.
 */
package com.belrobex.dixim.android.player2;

import android.widget.SeekBar;

// SeekBar change listener for volume slider
class MusicVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DmcMusicControllerActivity activity;

  MusicVolumeSeekBarListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    activity.startHideTimer();
    activity.startRefreshTimer();
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.cancelHideTimer();
    activity.stopRefreshTimer();

    // Touch-down also sends the current bar value, so the volume is set even if the thumb never
    // moves.
    if (activity.localPlayback == true) {
      activity.controlPoint.setLocalPlayback(false);
      activity.controlPoint.setVolume(seekBar.getProgress());
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Programmatic setProgress calls arrive with fromUser false and are not sent.
    if (fromUser == true) {
      if (activity.localPlayback == true) {
        // Only the control point is told; the localPlayback field is not changed here.
        activity.controlPoint.setLocalPlayback(false);
      }

      activity.controlPoint.setVolume(progress);
    }
  }
}
