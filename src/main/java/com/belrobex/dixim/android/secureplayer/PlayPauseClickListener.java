/*
 * Click listener that switches the player activity between playing and paused through
 * togglePlayPause.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	
	PlayPauseClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.togglePlayPause();
	}
}
