package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} that records the play history and requests playback on the UI thread.
 */
class MusicTrackUpdateRunnable implements Runnable {

	private final MusicTrackTimerTask timerTask;

	MusicTrackUpdateRunnable(MusicTrackTimerTask timerTask) {
		this.timerTask = timerTask;
	}

	@Override
	public void run() {
		// History is recorded even without a playback controller. playRequested is set only right
		// before an actual next().
		this.timerTask.activity.recordPlayHistory(this.timerTask.activity.getDidlInfo());
		if (this.timerTask.activity.playbackController != null) {
			this.timerTask.activity.playRequested = true;
			this.timerTask.activity.playbackController.next();
		}
	}

}
