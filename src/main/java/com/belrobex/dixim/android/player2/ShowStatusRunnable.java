/*
 * Runnable that shows the chapter buttons through setChapterButtonsVisible(true) when a handler
 * runs it.
 */
package com.belrobex.dixim.android.player2;

class ShowStatusRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	ShowStatusRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.setChapterButtonsVisible(true);
	}
}
