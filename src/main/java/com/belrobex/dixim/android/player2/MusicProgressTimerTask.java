package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

/**
 * {@link TimerTask} for refreshing the playback progress.
 */
class MusicProgressTimerTask extends TimerTask {

	// a reference to the activity containing the rendering control point.
	final DmcMusicControllerActivity activity;
	
	MusicProgressTimerTask(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// The timer runs on its own thread, so the UI update is posted to the main handler.
		this.activity.getMainHandler().post(new MusicProgressUpdateRunnable(this));
	}
	
}
