/*
 * Click listener that asks the music player activity to play the previous item.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	PlayPauseClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playPrevious();
	}
}
