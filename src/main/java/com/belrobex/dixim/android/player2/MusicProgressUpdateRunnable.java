package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to update the playback progress on UI thread.
 */
class MusicProgressUpdateRunnable implements Runnable {

	private final MusicProgressTimerTask timerTask;
	
	MusicProgressUpdateRunnable(MusicProgressTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// Position is refreshed only while playing. Ticks while paused or stopped do nothing.
		if (this.timerTask.activity.controlPoint.isPlaying()) {
			this.timerTask.activity.controlPoint.updatePosition();
		}
	}
	
}
