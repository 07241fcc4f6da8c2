/*
 * Sets the control point's mute to the inverse of localPlayback, then requests the mute state;
 * while updating is set, further clicks do nothing.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class AudioToggleListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;

	AudioToggleListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.updating) {
			activity.updating = true;
			activity.controlPoint.setMute(!activity.localPlayback);
			activity.controlPoint.refreshMuteState();
		}
	}
}
