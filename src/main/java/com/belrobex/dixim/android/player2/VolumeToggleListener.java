/*
 * Toggles the volume controls, with loaded tracking whether they are shown; showing them starts
 * the hide timer, and hiding them cancels it.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class VolumeToggleListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;

	VolumeToggleListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.loaded) {
			activity.volumeButton.setBackgroundResource(R.drawable.vol_on);
			activity.setSeekControlsVisible(true);
			activity.loaded = true;
			activity.startHideTimer();
		} else {
			activity.volumeButton.setBackgroundResource(R.drawable.vol);
			activity.setSeekControlsVisible(false);
			activity.loaded = false;
			// hideTimer must be non-null here; it is cancelled and then set to null.
			activity.hideTimer.cancel();
			activity.hideTimer = null;
		}
	}
}
