/*
 * Saves the video playback position about once a minute. The save is skipped when the player is
 * null or 10 seconds or less of playback remain.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class VideoProgressChecker extends ActivityRunnable {
	final VideoPlayerActivity activity;

	VideoProgressChecker(VideoPlayerActivity activity, Activity act) {
		super(act);
		this.activity = activity;
	}

	@Override
	protected void runOnActivity() {
		if (activity.player != null
				&& activity.player.getDuration() - activity.player
						.getCurrentPosition() > 10000) {
			// Example: a duration of 300000 and a position of 295000 leave 5000 ms, so nothing is
			// saved.
			activity.savePlaybackPosition();
		}
		// Reschedules itself for 60 s later whether or not it saved.
		activity.taskHandler.postDelayed(this, 60000L);
	}
}
