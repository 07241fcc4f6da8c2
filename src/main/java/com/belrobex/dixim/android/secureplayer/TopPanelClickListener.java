/*
 * Click listener that forwards any click to the player activity's onTopPanelClick handler.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class TopPanelClickListener implements View.OnClickListener {

	TopPanelClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	final VideoPlayerActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.onTopPanelClick();
	}
}
