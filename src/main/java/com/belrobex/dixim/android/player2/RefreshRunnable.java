package com.belrobex.dixim.android.player2;

class RefreshRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	RefreshRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Runnable wrapper so chapter reloading can be scheduled or posted.
		activity.loadChapters();
	}
}
