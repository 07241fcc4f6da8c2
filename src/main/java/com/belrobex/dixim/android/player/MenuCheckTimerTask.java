/*
 * Timer callback that posts MenuCheckRunnable to seekHandler, which hides the controls once the
 * options menu is closed.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

class MenuCheckTimerTask extends TimerTask {
	final VideoPlayerActivity ctx;

	MenuCheckTimerTask(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.seekHandler.post(new MenuCheckRunnable(this));
	}
}
