/*
 * Runs on the activity handler after a playlist item is selected. It records history, updates the
 * relay button, info text and thumbnail, and preloads the item when the visible view has no image
 * yet.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;

/**
 * Executor of MediaInfo task
 */
class MediaInfoLoadedRunnable implements Runnable {
	final PlaylistChangeListener listener;
	final MediaInfo info;
	
	MediaInfoLoadedRunnable(PlaylistChangeListener listener, MediaInfo info){
		this.listener = listener;
		this.info = info;
	}

	@Override
	public void run() {
		// History is recorded from the playlist's current item rather than from info.
		listener.activity.recordPlaybackHistory(listener.activity.playlist.getCurrentMediaInfo());
		listener.activity.updateRelayButton();

		if (listener.activity.viewMode.getImageView(listener.activity.imageFlipper.getDisplayedChild()).getDrawable() == null) {
			// Show preview if the current view is missing an image.
			ImagePreloader.preload(
					listener.activity.viewMode,
					info,
					listener.activity.playlist.indexOf(info)
			);
		}

		listener.activity.refreshInfoText();
		listener.activity.loadThumbnail(info);				
	}
}
