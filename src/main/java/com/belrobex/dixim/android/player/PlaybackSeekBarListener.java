/*
 * Drives seeking from the progress bar, and every callback does nothing while isPaused. Starting a
 * drag cancels the indicator hides and the progress and overlay timers, each user move records the
 * new position, and releasing restarts both timers.
 */
package com.belrobex.dixim.android.player;

import android.widget.SeekBar;

import com.belrobex.dixim.android.util.TimeFormatter;

class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity ctx;

	PlaybackSeekBarListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!ctx.isPaused) {
			if (ctx.isUsingAlternatePlayer()) {
				ctx.player.seekTo(ctx.startPosition);
			}
			ctx.updateControlEnabledState();
			ctx.startProgressTimer();
			ctx.startOverlayHideTimer();
		} 
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (!ctx.isPaused) {
			ctx.cancelPositionIndicatorHide();
			ctx.cancelVolumeIndicatorHide();
			if (ctx.progressTimer != null) {
				ctx.progressTimer.cancel();
			}
			if (ctx.overlayHideTimer != null) {
				ctx.overlayHideTimer.cancel();
			}
		} 
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!ctx.isPaused && fromUser) {
			ctx.cancelIndicatorHides();
			ctx.resetSkipState();
			// startPosition keeps the latest drag target in milliseconds; the default player seeks
			// on every move, while the alternate player seeks once, to this value, on release.
			ctx.startPosition = progress;
			ctx.playbackFinished = false;
			if (!ctx.isUsingAlternatePlayer() && ctx.player != null) {
				ctx.player.seekTo(progress);
			}
			// formatDuration receives whole seconds, so a progress of 83500 ms becomes 83.
			ctx.currentPositionText.setText(TimeFormatter.formatDuration(progress / 1000));
		}
	}
}
