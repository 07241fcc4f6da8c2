/*
 * Marks playback as PLAYING, switches the play/pause button to the pause drawable and re-enables
 * the controls.
 */
package com.belrobex.dixim.android.player2;

class PlayingStateRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	PlayingStateRunnable(DmcVideoControllerActivity signal) {
		activity = signal;
	}
	
	@Override
	public void run() {
		activity.playState = "PLAYING";
		activity.playPauseButton.setBackgroundResource(R.drawable.dmc_pause);
		activity.setControlsEnabled(true);
	}
}
