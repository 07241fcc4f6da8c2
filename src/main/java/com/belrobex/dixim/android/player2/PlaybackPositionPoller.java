/*
 * Saves the current position unless 10000 ms or less of the item remain, then re-posts itself with
 * a 60000 ms delay, so it repeats once a minute. Example: duration 600000 and position 595000
 * leave 5000, so nothing is saved.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class PlaybackPositionPoller extends ActivityRunnable {
	final DmcVideoControllerActivity activity;

	PlaybackPositionPoller(DmcVideoControllerActivity activity, Activity pActivity) {
		super(pActivity);
		this.activity = activity;
	}
	
	@Override
	protected void runOnActivity() {
		if (activity.duration - activity.position > 10000) {
			activity.savePlaybackPosition(activity.getDidlInfo(), activity.position);
		}
		activity.getMainHandler().postDelayed(this, 60000);
	}
}
