package com.belrobex.dixim.android.player;

class PlaybackRefresher implements Runnable {
	final MusicPlayerActivity$15 owner;

	PlaybackRefresher(MusicPlayerActivity$15 owner) {
		this.owner = owner;
	}

	/**
	 * Refreshes only the play/pause button and the seek bar, not the rest of the UI.
	 */
	public void run() {
		owner.activity.updatePlayPauseButton();
		owner.activity.updateSeekBar();
	}
}
