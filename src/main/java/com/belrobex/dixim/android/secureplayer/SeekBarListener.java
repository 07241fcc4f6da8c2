/*
 * Holds back the seek until the finger lifts. Touch start stops progress updates, trick play and
 * both timers. Each user move records the position and updates the time text. On release it seeks
 * once, but only if the user moved, then restarts progress updates and the controls timer.
 */
package com.belrobex.dixim.android.secureplayer;

import android.widget.SeekBar;

import com.belrobex.dixim.android.util.TimeFormatter;

/**
 * Handles seek bar dragging and updates the time text while dragging
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

	SeekBarListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
		this.seeking = false;
		this.seekPosition = 0;
	}
	final VideoPlayerActivity activity;
	private boolean seeking;
	private int seekPosition;

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (this.seeking) {
			this.seeking = false;
			VideoPlayerActivity.seekTo(activity, this.seekPosition);
		}
		activity.startProgressUpdates();
		activity.resetControlsTimer();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.stopProgressUpdates();
		activity.stopTrickPlay();
		if (activity.trickPlayTimer != null) {
			activity.trickPlayTimer.cancel();
		}
		if (activity.controlsHideTimer != null) {
			activity.controlsHideTimer.cancel();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			this.seeking = true;
			this.seekPosition = progress;
			activity.followPlayback = false;
			// Integer division drops the fraction, so progress 90500 is passed to formatDuration
			// as 90.
			activity.positionText.setText(TimeFormatter.formatDuration(progress / 1000));
		}
	}

}
