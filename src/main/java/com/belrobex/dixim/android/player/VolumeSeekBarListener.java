/*
 * Links the music player's volume seek bar to the music stream volume. It holds off the auto-hide
 * timer during a drag and schedules it again on release.
 */
package com.belrobex.dixim.android.player;

import android.media.AudioManager;
import android.os.RemoteException;
import android.widget.SeekBar;

/**
 * Listener of volume seek bar changes
 */
class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final MusicPlayerActivity activity;
	
	VolumeSeekBarListener(MusicPlayerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.scheduleHideTimer();
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.cancelHideTimer();
		// Touching the bar unmutes the service and applies the bar's current value at once, before
		// any movement.
		try {
			activity.service.setMute(false);
			// A flags value of 0 asks for no system volume UI or sound.
			activity.audioManager.setStreamVolume(
					AudioManager.STREAM_MUSIC,
					seekBar.getProgress(), 0
			);
		}catch(RemoteException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only user drags change the volume, so setting progress from code does not feed back into
		// the stream.
		if (fromUser) {
			activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					progress, 0);
		}
	}
}
