/*
 * Runnable that, when run, asks the given player activity to finish its player through
 * finishPlayer.
 */
package com.belrobex.dixim.android.secureplayer;

class ActivityFinishRunnable implements Runnable {
	ActivityFinishRunnable(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	final VideoPlayerActivity activity;
	
	@Override
	public void run() {
		activity.finishPlayer();
	}
}
