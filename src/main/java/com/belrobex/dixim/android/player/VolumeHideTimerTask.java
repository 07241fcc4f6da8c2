/*
 * Timer task that posts the volume-hide steps to the music player's seek handler, keeping view
 * changes off the timer thread.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

/**
 * Task of hiding volume
 */
class VolumeHideTimerTask extends TimerTask { 
	final MusicPlayerActivity activity;
	
	VolumeHideTimerTask(MusicPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override 
	public void run() {
		activity.seekHandler.post(
				new VolumeHideRunnable(this)
		);
	}	
}
