/*
 * Timer task that posts a ProgressUpdateRunnable to the main handler, so the update runs on the
 * main thread.
 */
package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final DmcVideoControllerActivity activity;

	ProgressTimerTask(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getMainHandler().post(new ProgressUpdateRunnable(this));
	}
}
