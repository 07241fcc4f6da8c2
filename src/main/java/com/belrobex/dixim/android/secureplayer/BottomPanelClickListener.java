/*
 * Click listener that forwards any click to the player activity's onBottomPanelClick handler and
 * ignores the clicked view.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class BottomPanelClickListener implements View.OnClickListener {
	BottomPanelClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	final VideoPlayerActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.onBottomPanelClick();
	}
}
