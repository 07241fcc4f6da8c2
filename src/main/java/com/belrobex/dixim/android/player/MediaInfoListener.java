/*
 * Stores the selected playlist item as the activity's mediaInfo, updates the bitrate label, and
 * posts MediaInfoReadyRunnable to taskHandler to start it; selections arriving once
 * playlistController is null are ignored.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlayListListener;

class MediaInfoListener implements PlayListListener {
	final VideoPlayerActivity ctx;

	MediaInfoListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public void onItemSelected(MediaInfo mediaInfo) {
		if (ctx.playlistController != null) {
			ctx.mediaInfo = mediaInfo;
			ctx.updateBitrateLabel();
			ctx.taskHandler.post(new MediaInfoReadyRunnable(this));
		}
	}

	@Override
	public void onEndReached() {
	}
}
