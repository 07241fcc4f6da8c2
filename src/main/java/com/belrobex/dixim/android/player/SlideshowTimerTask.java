/*
 * Timer task that runs on the Timer's thread and posts a SlideshowTick to the controller's
 * Handler, so the view work happens on that Handler's thread.
 */
package com.belrobex.dixim.android.player;

import java.util.Date;
import java.util.TimerTask;

class SlideshowTimerTask extends TimerTask {
	final FadeFlipperController owner;

	/**
	 * Set when the task is created, so the first flip waits delayMs from scheduling.
	 */
	Date lastFlip = new Date();

    SlideshowTimerTask(FadeFlipperController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.handler.post(new SlideshowTick(this));
	}
}
