/*
 * Timer task that posts a progress refresh to the music player's UI handler each time it fires.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

/**
 * Task of progression  
 */
class ProgressTimerTask extends TimerTask { 
	final MusicPlayerActivity activity;

	ProgressTimerTask(MusicPlayerActivity activity){
		this.activity = activity;
	}

	@Override 
	public void run() {
		activity.uiHandler.post(
				new ProgressUpdateRunnable(this)
		);
	}
}
