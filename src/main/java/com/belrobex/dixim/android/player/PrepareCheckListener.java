/*
 * Accepts an item when tryNextFromPlaylist succeeds, after first attaching the activity's playlist
 * item listener so that it is in place.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class PrepareCheckListener implements SkipPredicate {
	final VideoPlayerActivity ctx;

	PrepareCheckListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public boolean accepts(MediaInfo mediaInfo) {
		ctx.attachPlaylistItemListener();
		return ctx.tryNextFromPlaylist();
	}
}
