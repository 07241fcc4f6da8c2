/*
 * Receives thumbnail load results for a list activity and hands each loaded item to that activity
 * through its main handler; a failed load leads to no action.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

class ContentLoadListener implements LoadListener {
	final ListActivity activity;

	ContentLoadListener(ListActivity listActivity) {
		activity = listActivity;
	}
	
	@Override
	public void onImageLoaded(MediaItem contentLoaded) {
		// Posting a ContentLoadedRunnable means onThumbnailLoaded runs on the thread of the
		// activity's main handler, not on the thread that reported the load.
		activity.getMainHandler().post(new ContentLoadedRunnable(this, contentLoaded));
	}
	
	@Override
	public void onImageFailed(MediaItem contentFailed) {
		
	}
}
