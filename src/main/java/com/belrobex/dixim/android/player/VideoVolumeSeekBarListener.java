/*
 * Drives the music stream volume from the video player's volume bar; unless paused, a drag holds
 * the controls and overlay hide timers and restarts them on release.
 */
package com.belrobex.dixim.android.player;

import android.media.AudioManager;
import android.widget.SeekBar;

class VideoVolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity ctx;

	VideoVolumeSeekBarListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (!ctx.isPaused) {
			ctx.startControllerHideTimer();
			ctx.startOverlayHideTimer();
		} 
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (!ctx.isPaused) {
			if (ctx.controlsHideTimer != null) {
				ctx.controlsHideTimer.cancel();
			}
			if (ctx.overlayHideTimer != null) {
				ctx.overlayHideTimer.cancel();
			}

			// Touching the bar while muted unmutes and applies the bar's current position as the
			// volume.
			if (ctx.isMuted) {
				ctx.isMuted = false;
				ctx.muteButton.setBackgroundResource(R.drawable.mute_stateful);
				ctx.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
				int curVol = seekBar.getProgress();
				ctx.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curVol, 0);
			}    		
		} 
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Changes set from code are skipped; only user drags set the volume.
		if (!ctx.isPaused && fromUser) {
			ctx.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
	}
}
