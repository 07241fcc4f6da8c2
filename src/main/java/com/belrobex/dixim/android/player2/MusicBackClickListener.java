package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * {@link android.view.View.OnClickListener} for the music playback activity
 * that finishes the activity.
 * @see DmcMusicControllerActivity
 */
class MusicBackClickListener implements View.OnClickListener {

	// back reference
	private final DmcMusicControllerActivity activity;
	
	/**
	 * Initialize the instance.
	 * @param activity back reference to the {@link DmcMusicControllerActivity}
	 */
	 MusicBackClickListener(DmcMusicControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        // Only calls finish. Anything else done on leaving happens in the activity's own
        // callbacks.
        this.activity.finish();
    }
}
