/*
 * Applies the accumulated forward skips as one seek, clamped to 5000 ms before the end, and resets
 * the skip count and offset.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class SeekPositionRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	SeekPositionRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Example: position 60000, a 30 s skip and a count of 2 give 120000; with duration 100000
		// this is clamped to 95000.
		int newPos = activity.position + activity.getSkipNextSeconds() * 1000 * activity.nextSkipCount;
		if (newPos > (activity.duration - 5000)) {
			newPos = (activity.duration - 5000);
		}

		activity.skipIndicator.setVisibility(View.INVISIBLE);
		activity.nextSkipCount = 0;
		activity.skipOffset = 0;
		if (activity.controlPoint.isConnected()) {
			activity.seekTo(newPos);
		}
	}
}
