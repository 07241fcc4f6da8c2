/*
 * Records the PLAYING state, which the stop handlers compare against, switches the button to the
 * pause image and re-enables the controls.
 */
package com.belrobex.dixim.android.player2;

// Runnable for play-state-playing handling
class MusicPlayingStateRunnable implements Runnable {
  final DmcMusicControllerActivity activity;

  MusicPlayingStateRunnable(DmcMusicControllerActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.playState = "PLAYING";

    // Show the pause icon
    activity.playPauseButton.setBackgroundResource(R.drawable.dmc_pause);
    // Undoes the setControlsEnabled(false) made when play was requested.
    activity.setControlsEnabled(true);
  }
}
