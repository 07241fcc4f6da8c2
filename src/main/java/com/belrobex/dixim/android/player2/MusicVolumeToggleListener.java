/*
 * Volume button handler that swaps the position block for the volume block and back, using
 * stopRequested to record which block is showing.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class MusicVolumeToggleListener implements View.OnClickListener {
  final DmcMusicControllerActivity activity;

  MusicVolumeToggleListener(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // false means the position block is visible; true means the volume block is.
    if (activity.stopRequested == false) {
      // Show volume controls
      activity.volumeButton.setBackgroundResource(R.drawable.volume_on);
      activity.positionBlock.setVisibility(View.GONE);
      activity.volumeBlock.setVisibility(View.VISIBLE);
      activity.stopRequested = true;
      // MusicVolumeSeekBarListener cancels this hide timer on touch-down and restarts it on
      // release, so the block stays open while the user drags.
      activity.startHideTimer();
    } else {
      // Hide volume controls
      activity.volumeButton.setBackgroundResource(R.drawable.volume);
      activity.volumeBlock.setVisibility(View.GONE);
      activity.positionBlock.setVisibility(View.VISIBLE);
      activity.stopRequested = false;
      // Closing by hand cancels the pending hide timer.
      activity.cancelHideTimer();
    }
  }
}
