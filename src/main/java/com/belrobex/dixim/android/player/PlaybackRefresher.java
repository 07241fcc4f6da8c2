/*
 * Runnable that redraws the music player's play/pause button and then its seek bar.
 */
package com.belrobex.dixim.android.player;

class PlaybackRefresher implements Runnable {
	final MusicPlayerActivity owner;

	PlaybackRefresher(MusicPlayerActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.updatePlayPauseButton();
		owner.updateSeekBar();
	}
}
