/*
 * Timer task that posts a VolumeResetRunnable to the main handler, so the view changes run on the
 * main thread.
 */
package com.belrobex.dixim.android.player2;

import java.util.TimerTask;

class VolumeResetTask extends TimerTask {
	final DmcVideoControllerActivity activity;

	VolumeResetTask(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.getMainHandler().post(new VolumeResetRunnable(this));
	}
}
