/*
 * Click listener that asks the music player activity to play the next item.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	StopClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.playNext();
	}
}
