package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to update the progress on UI thread.
 * @see DmcMusicControllerActivity#refreshPosition()
 */
class MusicStatusRefreshRunnable implements Runnable {
	
	private final DmcMusicControllerActivity activity;
	
	MusicStatusRefreshRunnable(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Meant to be posted, so refreshPosition runs on the UI thread.
		this.activity.refreshPosition();
	}
}
