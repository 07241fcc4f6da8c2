/*
 * A click toggles between play and pause through the activity's togglePlayPause.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	NextClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		ctx.togglePlayPause();
	}
}
