/*
 * Chooses a speed mode on click: fast-forward if canSkipNext is false or the player is neither
 * paused nor in slow mode; otherwise, for example paused with skipping allowed, slow playback.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class FastForwardOrSlowClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	FastForwardOrSlowClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		if (!ctx.canSkipNext() || (!ctx.isPlayerPaused() && !ctx.isSlowMode())) {
			ctx.startFastForward();
		} else {
			ctx.startSlow();
		}
	}
}
