/*
 * Click listener that opens the player activity's subtitle selection through showSubtitleSelect,
 * whatever view was clicked.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class SubtitleSelectClickListener implements View.OnClickListener {

	SubtitleSelectClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.showSubtitleSelect();
	}
}
