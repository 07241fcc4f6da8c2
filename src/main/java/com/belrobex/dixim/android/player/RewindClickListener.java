/*
 * On click, restarts the overlay hide timer, calls stepForwardSkip, then shows the skip indicator
 * with the false flag and the getSkipPrevSeconds amount.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	RewindClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		ctx.startOverlayHideTimer();
		ctx.stepForwardSkip();
		ctx.showSkipIndicator(false, ctx.getSkipPrevSeconds());
	}
}
