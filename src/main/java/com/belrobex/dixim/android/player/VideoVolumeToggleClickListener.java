/*
 * Toggles the volume panel. The first tap shows the on icon, loads the music stream volume into
 * the slider, sets controlsLocked and starts the controller hide timer; the next tap restores the
 * icon, clears the lock and cancels that timer. Both paths restart the overlay timer and refresh
 * control visibility.
 */
package com.belrobex.dixim.android.player;

import android.media.AudioManager;
import android.view.View;

class VideoVolumeToggleClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	VideoVolumeToggleClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public void onClick(View v) {
		ctx.startOverlayHideTimer();
		if (ctx.controlsLocked == false) {
			ctx.volumeButton.setBackgroundResource(R.drawable.volume_on);
                        ctx.volumeSeekBar.setProgress(ctx.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			ctx.controlsLocked = true;
			ctx.startControllerHideTimer();
		} else {
			ctx.volumeButton.setBackgroundResource(R.drawable.volume);
			ctx.controlsLocked = false;
			if (ctx.controlsHideTimer != null) {
				ctx.controlsHideTimer.cancel();
			}
		}
		ctx.updateControlsVisibility();
	}
}
