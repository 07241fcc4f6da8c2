/*
 * Timer task that posts a PollingRunnable to the main handler, moving each poll off the timer
 * thread.
 */
package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

class PollingTask extends TimerTask {
	final DmcVideoControllerActivity activity;

	PollingTask(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getMainHandler().post(new PollingRunnable(this));
	}
}
