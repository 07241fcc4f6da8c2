/*
 * Toggles shuffle on the image playlist and saves it as 1 or 0 under IMAGE_SHUFFLE. It then
 * requests the neighbours of the current item and refreshes the button.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

/**
 * Listener of shuffle gesture
 */
class ShuffleClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ShuffleClickListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if (activity.playlist != null) {
			activity.playlist.setShuffleEnabled(!activity.playlist.isShuffleEnabled());

			// Save preferences.
			int wantShuffle = activity.playlist.isShuffleEnabled() ? 1 : 0;
			activity.settingsStore.putInt(
					activity.getContentResolver(),
					"IMAGE_SHUFFLE",
					wantShuffle);

			// The neighbours are computed after the toggle, so both requests follow the new
			// ordering.
			int rewindTo = activity.playlist.previousIndex(
					activity.playlist.getCurrentIndex());

			activity.playlist.requestItem(rewindTo);

			int fastForwardTo = activity
					.playlist.nextIndex(activity.playlist.getCurrentIndex());
			activity.playlist.requestItem(fastForwardTo);
			activity.updateShuffleButton();
		}
	}
}
