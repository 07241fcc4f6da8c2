/*
 * Saves position 0 for the current item, then, if a playback controller exists, either advances to
 * the next item under continuous playback or clears playRequested.
 */
package com.belrobex.dixim.android.player2;

class ProgressUpdateRunnable implements Runnable {
	final ProgressTimerTask task;

	ProgressUpdateRunnable(ProgressTimerTask task) {
		this.task = task;
	}
	
	public void run() {
		task.activity.savePlaybackPosition(task.activity.getDidlInfo(), 0);
		if (task.activity.playbackController != null) {
			if (task.activity.isContinuousPlayback()) {
				task.activity.playbackController.next();
			}
			else {
				task.activity.playRequested = false;
			}
		}		
	}
}
