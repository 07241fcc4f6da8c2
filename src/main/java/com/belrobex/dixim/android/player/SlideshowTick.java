/*
 * Runs on the slideshow Handler on each tick and flips to the next image when the interval has
 * passed and the next slot is ready.
 */
package com.belrobex.dixim.android.player;

import android.widget.ImageView;

import java.util.Date;

class SlideshowTick implements Runnable {
	final SlideshowTimerTask task;

	SlideshowTick(SlideshowTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		int index = task.owner.getFlipper().getDisplayedChild();
		ImageView next;
		// The slot after the displayed child, wrapping from 2 to 0, is the one showNextImage will
		// bring in.
		if (index == 2) {
			next = task.owner.getImageView(0);
		} else {
			next = task.owner.getImageView(index + 1);
		}

		// flip only when the next image is loaded or there is no next item
		if (!task.owner.getPlayList().canGoNext() || next.getDrawable() != null) {
			Date now = new Date();
			// Measured from the last flip, and lastFlip moves only when a flip happens. Example:
			// with delayMs at 5000 and ticks every 100 ms, the flip comes on the first ready tick
			// at least 5 s after the previous flip.
			if (now.getTime() - task.lastFlip.getTime() >= task.owner.delayMs) {
				task.owner.showNextImage();
				task.lastFlip = now;
			}
		}
	}
}
