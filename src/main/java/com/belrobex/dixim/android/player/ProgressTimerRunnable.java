/*
 * Refreshes the progress display on each timer tick, but skips it while player is null, as it is
 * after the surface is destroyed.
 */
package com.belrobex.dixim.android.player;

class ProgressTimerRunnable implements Runnable {
	final VideoProgressTimerTask ctx;

	ProgressTimerRunnable(VideoProgressTimerTask parent) {
		ctx = parent;
	}
	
	public void run() {
		if (ctx.ctx.player != null) {
			ctx.ctx.updateProgressUi();
		}
	}	
}
