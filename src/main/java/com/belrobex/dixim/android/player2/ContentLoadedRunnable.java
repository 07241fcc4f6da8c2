/*
 * Deferred task that delivers one loaded MediaItem to the listener's activity by calling
 * onThumbnailLoaded when the handler runs it.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class ContentLoadedRunnable implements Runnable {
	final ContentLoadListener parent;
	final MediaItem content;
	ContentLoadedRunnable(ContentLoadListener parent, MediaItem content) {
		this.parent = parent;
		this.content = content;
	}
	
	@Override
	public void run() {
		parent.activity.onThumbnailLoaded(content);
	}
}
