/*
 * Time slider listener for video. Touch-down sets userSeeking, cancels the update timer and any
 * active timer, and resets selectedIndex to -1. Each user move stores the bar value and shows it
 * as time. Release seeks to the stored value if there is one, restarts the position timer, clears
 * userSeeking and sets pendingSeek.
 */
package com.belrobex.dixim.android.player2;

import android.widget.SeekBar;

import com.belrobex.dixim.android.util.TimeFormatter;

// SeekBar change listener for time slider
class VideoTimeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
  final DmcVideoControllerActivity activity;

  VideoTimeSeekBarListener(DmcVideoControllerActivity activity) {
    this.activity = activity;
  }

  public void onStopTrackingTouch(SeekBar seekBar) {
    // selectedIndex stays -1 when the thumb is touched but not moved, so a bare tap sends no seek.
    if (activity.selectedIndex >= 0) {
      activity.seekTo(activity.selectedIndex);
    }

    activity.startPositionTimer();
    activity.userSeeking = false;
    activity.pendingSeek = true;
  }

  public void onStartTrackingTouch(SeekBar seekBar) {
    activity.userSeeking = true;
    if (activity.updateTimer != null) {
      activity.updateTimer.cancel();
      // Resetting to null keeps the null check above accurate on the next touch.
      activity.updateTimer = null;
    }
    activity.selectedIndex = -1;

    if (activity.timerActive) {
      activity.cancelTimer();
    }
  }

  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (fromUser == true) {
      activity.selectedIndex = progress;

      // Update time display
      String duration = TimeFormatter.formatDuration(progress / 1000);
      // progress is in milliseconds and is divided by 1000 for display, so 95000 shows as 95
      // seconds.
      activity.currentPositionText.setText(duration);
    }
  }
}
