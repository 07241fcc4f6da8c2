package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} implementation that launches the relay with the flag on.
 *
 */
class MusicToggleOnClickListener implements View.OnClickListener {
	private final DmcMusicControllerActivity activity;
	
	/**
	 * Initialize the listener with the activity.
	 * @param activity
	 */
	MusicToggleOnClickListener(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Starts the relay with the flag on for the item that is current at click time.
		this.activity.launchRelay(true, this.activity.getDidlInfo());
	}
}
