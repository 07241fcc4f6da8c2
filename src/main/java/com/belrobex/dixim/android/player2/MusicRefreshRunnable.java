package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to trigger the duration refreshing on the UI thread.
 * 
 * @see DmcMusicControllerActivity#refreshDuration()
 */
class MusicRefreshRunnable implements Runnable {

	private final DmcMusicControllerActivity activity;
	
	MusicRefreshRunnable(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Meant to be posted, so refreshDuration runs on the UI thread.
		this.activity.refreshDuration();
	}
}
