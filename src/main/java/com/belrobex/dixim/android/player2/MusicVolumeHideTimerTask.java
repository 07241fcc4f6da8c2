package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

/**
 * {@link TimerTask} for hiding the volume bar.
 */
class MusicVolumeHideTimerTask extends TimerTask {

	// back reference to the activity containing the rendering control point.
	final DmcMusicControllerActivity activity;
	
	MusicVolumeHideTimerTask(DmcMusicControllerActivity activity) {
		this.activity = activity;
    }
	
	@Override
	public void run() {
		// The timer thread cannot touch views, so hiding is posted to the main handler.
		this.activity.getMainHandler().post(new MusicVolumeHideRunnable(this));
	}
}
