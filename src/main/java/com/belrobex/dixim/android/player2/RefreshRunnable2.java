package com.belrobex.dixim.android.player2;

class RefreshRunnable2 implements Runnable {
	final ListActivity activity;
	RefreshRunnable2(ListActivity activity) {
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
