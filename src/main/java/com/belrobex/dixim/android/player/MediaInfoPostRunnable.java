/*
 * Runs on the activity handler for an updated playlist item near the current one, refreshing the
 * overlay text and preloading that item at its index.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;

/**
 * Executor of MediaInfo task
 */
class MediaInfoPostRunnable implements Runnable { 
	final PlaylistEndListener listener;
	final MediaInfo info;
	final int index;
	
	MediaInfoPostRunnable(PlaylistEndListener listener, MediaInfo info, int index){
		this.listener = listener;
		this.info = info;
		this.index = index;
	}
	
	@Override
	public void run() {
		listener.activity.refreshInfoText();

		// Try to pre-load the item.
		ImagePreloader.preload(
				listener.activity.viewMode,
				info,
				index
		);
	}
}
