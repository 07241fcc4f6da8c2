/*
 * Each timer tick hands the progress work to the activity's uiHandler as a ProgressTimerRunnable.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

class VideoProgressTimerTask extends TimerTask {
	final VideoPlayerActivity ctx;

	VideoProgressTimerTask(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.uiHandler.post(new ProgressTimerRunnable(this));
	}
}
