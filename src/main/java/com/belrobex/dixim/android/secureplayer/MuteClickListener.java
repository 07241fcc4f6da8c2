/*
 * Click listener that switches between the volume panel and the progress panel. Opening the volume
 * panel shows it with the current volume, marks the volume state active and starts the hide timer.
 * Closing it restores the progress panel and cancels that timer.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

import com.belrobex.dixim.android.player.R;

class MuteClickListener implements View.OnClickListener {

	MuteClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.resetControlsTimer();
		if (!activity.volumePanelShown) {
			activity.volumeButton.setBackgroundResource(R.drawable.volume_on);
			// Sets the seek bar to the controller's current volume before the panel becomes
			// visible.
			activity.volumeSeekBar.setProgress(activity.volumeController.getVolume());
			activity.setProgressPanelVisibility(View.GONE);
			activity.setVolumePanelVisibility(View.VISIBLE);

			VideoPlayerActivity.updateVolumeState(activity, true);

			activity.volumePanelShown = true;
			activity.startVolumeHideTimer();
		} else {
			activity.volumeButton.setBackgroundResource(R.drawable.volume);

			activity.setVolumePanelVisibility(View.GONE);
			activity.setProgressPanelVisibility(View.VISIBLE);

			VideoPlayerActivity.updateVolumeState(activity, false);

			activity.volumePanelShown = false;
			// The null check covers the case where no hide timer was ever created.
			if (activity.volumeHideTimer != null) {
				activity.volumeHideTimer.cancel();
			}
		}
	}
}
