/*
 * Click listener for the music player that toggles between play and pause each time its view is
 * clicked.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

/**
 * Click listener of MusicPlayerActivity class
 */
class ContentObject implements View.OnClickListener {
	final MusicPlayerActivity activity;

	ContentObject(MusicPlayerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.togglePlayPause();
	}
}
