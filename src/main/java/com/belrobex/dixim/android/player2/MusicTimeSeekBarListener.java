package com.belrobex.dixim.android.player2;

import android.widget.SeekBar;

import com.belrobex.dixim.android.util.TimeFormatter;

// SeekBar change listener for time slider
class MusicTimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DmcMusicControllerActivity activity;

  MusicTimeSeekBarListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    // seekTarget stays -1 unless the user moved the bar, so a bare tap sends no seek.
    if (activity.seekTarget >= 0) {
      activity.seekTo(activity.seekTarget);
    }

    // Resume position updates
    activity.startPositionTimer();

    // Allow auto-refresh again
    activity.stopLocked = false;
  }

  /**
   * Position updates stop for the whole drag so they cannot move the bar under the finger.
   */
  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.seekTarget = -1;

    // Disable automatic updates
    activity.seekLocked = true;
    activity.stopLocked = true;
    activity.stopPositionTimer();
    if (activity.timerActive) {
      activity.cancelTimer();
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // progress is stored as-is. The label shows progress / 1000, so 83500 displays 83 seconds.
    if (fromUser == true) {
      activity.seekTarget = progress;

      // Update time display
      String duration = TimeFormatter.formatDuration(progress / 1000);
      activity.positionText.setText(duration);
    }
  }
}
