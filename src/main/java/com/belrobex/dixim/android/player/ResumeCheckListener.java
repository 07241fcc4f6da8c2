/*
 * Accepts an item when tryPreviousFromPlaylist succeeds, after first attaching the activity's
 * playlist listener so that it is in place.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class ResumeCheckListener implements SkipPredicate {
	final VideoPlayerActivity ctx;

	ResumeCheckListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public boolean accepts(MediaInfo mediaInfo) {
		ctx.attachPlaylistListener();
		return ctx.tryPreviousFromPlaylist();
	}
}
