/*
 * On click, restarts the overlay hide timer, calls stepBackwardSkip, then shows the skip indicator
 * with the true flag and the getSkipNextSeconds amount.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class FastForwardClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	FastForwardClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		ctx.startOverlayHideTimer();
		ctx.stepBackwardSkip();
		ctx.showSkipIndicator(true, ctx.getSkipNextSeconds());
	}
}
