/*
 * Click listener that resets the player's controls timer first and then shows or hides the
 * controls.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class ControlsToggleClickListener implements View.OnClickListener {
	
	ControlsToggleClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.resetControlsTimer();
		activity.toggleControls();
	}
}
