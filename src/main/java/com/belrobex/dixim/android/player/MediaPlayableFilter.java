/*
 * Accepts an item only if it is non-null, has a resource URL, passes sortEncryptedDataFirst, and
 * its content format contains neither listed encrypted type; short-circuiting keeps later checks
 * off null items.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;

class MediaPlayableFilter implements MediaInfoFilter {
	final VideoPlayerActivity ctx;

	MediaPlayableFilter(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public boolean matches(MediaInfo info) {
		return info != null && info.getResourceUrl() != null && info.sortEncryptedDataFirst()
				&& !info.getContentFormat().contains("application/x-dtcp1")
				&& !info.getContentFormat().contains("application/x-dixim-encrypted-data");
	}
}
