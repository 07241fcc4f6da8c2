/*
 * Seek bar listener for the volume panel. User moves set the volume directly. Touch start cancels
 * both hide timers and undoes a mute. Release restarts the volume and controls timers.
 */
package com.belrobex.dixim.android.secureplayer;

import android.widget.SeekBar;

class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	VolumeSeekBarListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onStopTrackingTouch(SeekBar s) {
		activity.startVolumeHideTimer();
		activity.resetControlsTimer();
	}

	@Override
	public void onStartTrackingTouch(SeekBar s) {
		if (activity.volumeHideTimer != null) {
			activity.volumeHideTimer.cancel();
		}
		if (activity.controlsHideTimer != null) {
			activity.controlsHideTimer.cancel();
		}
		if (activity.volumeMuted) {
			activity.volumeMuted = false;
			activity.refreshMuteButton();
			activity.volumeController.setMuted(false);
			// After unmuting, the bar's current value is applied so that the volume matches the
			// bar.
			activity.volumeController.setVolume(s.getProgress());
		}
	}

	@Override
	public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
		if (fromUser) {
			activity.volumeController.setVolume(progress);
		}
	}
}
