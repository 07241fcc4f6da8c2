/*
 * Hides the image viewer's overlay unless the activity is finishing; while isFirstLayout is set,
 * it re-posts itself every 300 ms instead.
 */
package com.belrobex.dixim.android.player;

/**
 * Runner of SlideshowTick task
 */
class SlideshowTickRunnable implements Runnable {
	final HideOverlayTask task;
	
	SlideshowTickRunnable(HideOverlayTask task){
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.isFinishing() == true) {
			return;
		}
		if(task.activity.isFirstLayout) {
			// Wait for a while.
			task.activity.handler.postDelayed(this,
					300L
			);
		} else {
			task.activity.hideOverlay();
		}
	}
}
