/*
 * Runnable that re-enables the controls, shows the pause-off image on the play/pause button, then
 * clears controlsEnabled and marks play as requested.
 */
package com.belrobex.dixim.android.player2;

class MusicPauseOffRunnable implements Runnable {
  final DmcMusicControllerActivity activity;

  MusicPauseOffRunnable(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.setControlsEnabled(true);
    activity.playPauseButton.setBackgroundResource(R.drawable.dmc_pause_off);

    activity.controlsEnabled = false;
    // MusicPlaybackStartRunnable reads this flag to decide whether to call play after loading.
    activity.playRequested = true;
  }
}
