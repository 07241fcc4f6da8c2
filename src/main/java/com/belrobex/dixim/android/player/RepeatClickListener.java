/*
 * Toggles repeat on the image playlist, saves the new state as 1 or 0 under IMAGE_REPEAT, and
 * refreshes the repeat button.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

/**
 * Listener of repeat gesture
 */
class RepeatClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	RepeatClickListener(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.playlist != null) {
			activity.playlist.setRepeatEnabled(!activity.playlist.isRepeatEnabled());

			// Save preferences.
			int wantRepeat = activity.playlist.isRepeatEnabled() ? 1 : 0;
			// The value is read back after toggling, so the saved state matches the playlist.
			activity.settingsStore.putInt(
					activity.getContentResolver(),
					"IMAGE_REPEAT",
					wantRepeat);
			activity.updateRepeatButton();
		}
	}
}
