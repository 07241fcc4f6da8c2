package com.belrobex.dixim.android.player2;

class ThumbnailRefreshRunnable implements Runnable {
	final ListActivity activity;
	ThumbnailRefreshRunnable(ListActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// loadVisibleThumbnails runs only when the activity is idle.
		if (activity.isIdle()) {
			activity.loadVisibleThumbnails();
		}
	}
}
