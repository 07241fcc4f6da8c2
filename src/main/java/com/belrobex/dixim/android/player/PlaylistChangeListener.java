/*
 * Playlist listener for the image viewer. It forwards item-selection and end-of-list events to the
 * activity handler as runnables, so their UI work runs on the handler's thread.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayListListener;

/**
 * Listener of PlayList change
 */
class PlaylistChangeListener implements PlayListListener { 
	final ImageViewerActivity activity;

	PlaylistChangeListener(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemSelected(MediaInfo item) {
		// Selection events are dropped until both the view mode and the playlist exist.
		if (activity.viewMode == null ||
				activity.playlist == null) {
			return;
		}
		
		activity.handler.post(
				new MediaInfoLoadedRunnable(this, item)
		);
	}
	
	@Override
	public void onEndReached() {
		activity.handler.post(
				new CancelListener(this)
		);
	}
}
