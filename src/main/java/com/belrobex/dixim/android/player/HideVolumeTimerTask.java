/*
 * Runs on the Timer's own thread, so it only posts HideVolumeRunnable to skipHandler rather than
 * touching views directly.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

class HideVolumeTimerTask extends TimerTask {
	final VideoPlayerActivity ctx;

	HideVolumeTimerTask(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.skipHandler.post(new HideVolumeRunnable(this));
	}
}
