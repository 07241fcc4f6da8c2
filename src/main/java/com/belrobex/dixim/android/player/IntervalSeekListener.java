/*
 * Tracks the slideshow-interval seek bar. While the user drags it, the pending overlay-hide timer
 * is stopped. On release, the chosen value is saved and a new hide timer is scheduled.
 */
package com.belrobex.dixim.android.player;

import android.widget.SeekBar;

import java.util.Timer;

/**
 * Listener of interval seek bar
 */
class IntervalSeekListener implements SeekBar.OnSeekBarChangeListener {
	final ImageViewerActivity activity;
	
	IntervalSeekListener(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Nothing to do here.
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if(activity.hideTimer != null) {
			activity.hideTimer.cancel();
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Save slideshow interval.
		activity.settingsStore.putInt(
				activity.getContentResolver(),
				"SLIDESHOW_INTERVAL_MSEC",
				seekBar.getProgress()
		);

		// A cancelled java.util.Timer cannot schedule again, so a new daemon timer is created
		// before scheduling.
		activity.hideTimer = new Timer(true);
		activity.scheduleHideOverlay();
	}
}
