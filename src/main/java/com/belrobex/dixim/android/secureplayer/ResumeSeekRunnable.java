/*
 * Runnable that performs the stored pending seek, then resets pendingSeekPosition to -1 and clears
 * seekPending.
 */
package com.belrobex.dixim.android.secureplayer;

class ResumeSeekRunnable implements Runnable {
	
	ResumeSeekRunnable(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	final VideoPlayerActivity activity;

	@Override
	public void run() {
		VideoPlayerActivity.seekTo(activity, activity.pendingSeekPosition);
		activity.pendingSeekPosition = -1;
		activity.seekPending = false;
	}
}
