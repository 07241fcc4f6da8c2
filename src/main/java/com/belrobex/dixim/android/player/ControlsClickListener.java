/*
 * On click, restarts the overlay hide timer so the controls stay up a little longer, then toggles
 * mute.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class ControlsClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;
	
	ControlsClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onClick(View v) {
		ctx.startOverlayHideTimer();
		ctx.toggleMute();
	}
}
