package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

/**
 * {@link TimerTask} that posts {@link MusicTrackUpdateRunnable} to the UI thread.
 */
class MusicTrackTimerTask extends TimerTask {

	final DmcMusicControllerActivity activity;

	MusicTrackTimerTask(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posts to the main handler, so history and the play request run on the UI thread.
		this.activity.getMainHandler().post(new MusicTrackUpdateRunnable(this));
	}
}
