/*
 * Click listener that opens the player activity's audio selection through showAudioSelect,
 * whatever view was clicked.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class AudioSelectClickListener implements View.OnClickListener {

	AudioSelectClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.showAudioSelect();
	}
}
