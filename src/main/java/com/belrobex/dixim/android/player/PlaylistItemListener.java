/*
 * Playlist filter that accepts only image items with a resource URL; null infos are rejected.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;

/**
 * Listener of PlayList item
 */
class PlaylistItemListener implements MediaInfoFilter {
	final ImageViewerActivity activity;
	
	PlaylistItemListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean matches(MediaInfo info) {
		// The checks run left to right, so info is never dereferenced when it is null.
		if (info == null ||
				info.getResourceUrl() == null ||
				!info.isImageItem()) {
			return false;
		}

		return true;
	}
}
