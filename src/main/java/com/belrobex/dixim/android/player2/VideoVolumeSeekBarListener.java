package com.belrobex.dixim.android.player2;

import android.widget.SeekBar;

// SeekBar change listener for volume slider
class VideoVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DmcVideoControllerActivity activity;

  VideoVolumeSeekBarListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    activity.startHideTimer();
    activity.startRefreshTimer();
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    // stopRefreshTimer runs only when a hide timer existed, and that timer is nulled after cancel.
    if (activity.hideTimer != null) {
      activity.hideTimer.cancel();
      activity.hideTimer = null;
      activity.stopRefreshTimer();
    }

    // Check if local playback is enabled
    if (activity.localPlayback == true) {
      // localPlayback is turned off first, then the current bar value is sent through setVolume.
      activity.controlPoint.setLocalPlayback(false);

      activity.controlPoint.setVolume(seekBar.getProgress());
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user moves reach the control point.
    if (fromUser == true) {
      if (activity.localPlayback == true) {
        activity.controlPoint.setLocalPlayback(false);
      }

      activity.controlPoint.setVolume(progress);
    }
  }
}
