/*
 * Moves the image viewer's playlist one step past a given position by requesting the item after
 * it.
 */
package com.belrobex.dixim.android.player;

/**
 * Runner of delayed slide
 */
class DelayedSlideRunnable implements Runnable {
	final ImageViewerActivity activity;
	final int position;
	
	DelayedSlideRunnable(final ImageViewerActivity activity, final int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		// Skip the error position.
		int fastForward = activity.playlist.nextIndex(position);
		// The next index comes from the playlist, so its own ordering rules decide which item is
		// requested.
		activity.playlist.requestItem(fastForward);
	}
}
