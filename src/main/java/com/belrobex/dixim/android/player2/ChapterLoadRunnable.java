/*
 * Runnable that calls the activity's loadChapters when a handler runs it.
 */
package com.belrobex.dixim.android.player2;

class ChapterLoadRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	ChapterLoadRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadChapters();
	}
}
