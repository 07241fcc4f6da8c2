/*
 * Timer task that, when it fires on the timer thread, hands the overlay-hide work to the activity
 * handler.
 */
package com.belrobex.dixim.android.player;

import java.util.TimerTask;

/**
 * Runner of HideOverlay task
 */
class HideOverlayTask extends TimerTask {
	final ImageViewerActivity activity;
	
	HideOverlayTask(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.post(
				new SlideshowTickRunnable(this)
		);
	}
}
