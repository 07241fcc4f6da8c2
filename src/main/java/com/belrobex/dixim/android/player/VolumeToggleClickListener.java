/*
 * Toggles volume-key mode. Turning it on switches the button image, syncs the volume bar with the
 * music stream volume, shows the bar and starts the hide timer; turning it off restores the image,
 * hides the bar and cancels the timer.
 */
package com.belrobex.dixim.android.player;

import android.media.AudioManager;
import android.view.View;

class VolumeToggleClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	VolumeToggleClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.volumeKeyMode) {
			activity.volumeButton.setBackgroundResource(R.drawable.volume_on);
			// The level is synced before the bar is shown, so the bar opens at the current music
			// stream volume.
			activity.volumeSeekBar.setProgress(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			activity.showVolumeBar(true);
			activity.volumeKeyMode = true;
			activity.scheduleHideTimer();
		} else {
			activity.volumeButton.setBackgroundResource(R.drawable.volume);
			activity.showVolumeBar(false);
			activity.volumeKeyMode = false;
			activity.cancelHideTimer();
		}
	}
}
