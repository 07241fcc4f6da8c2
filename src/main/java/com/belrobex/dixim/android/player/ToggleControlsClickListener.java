/*
 * On click, only calls the activity's togglePlayPause; unlike the rotate and zoom listeners, it
 * does not reschedule hiding the overlay.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class ToggleControlsClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ToggleControlsClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.togglePlayPause();
	}
}
