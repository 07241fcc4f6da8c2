package com.belrobex.dixim.android.secureplayer;

import android.view.View;

/**
 * Monitors system UI visibility changes. When the navigation bar becomes visible,
 * the control layout is shown as well.
 */
class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	SystemUiVisibilityListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	final VideoPlayerActivity activity;
	
	public void onSystemUiVisibilityChange(int visibility) {

		// XOR with the previous value leaves only the flags that changed since the last callback.
		int deltaVisibility = visibility ^ activity.lastSystemUiVisibility;
		activity.lastSystemUiVisibility = visibility;

		// React only when HIDE_NAVIGATION has just been cleared, that is, when the navigation bar
		// has reappeared.
		if ((deltaVisibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0 &&
				(visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {

			// The old timer is cancelled here. resetControlsTimer below starts a new one only if
			// the controls were hidden.
			if (activity.controlsHideTimer != null) {
				activity.controlsHideTimer.cancel();
			}

			if (!activity.isControlsVisible()) {
				// controls are not visible, make them so
				activity.showControls();
				activity.startProgressUpdates();
				activity.resetControlsTimer();
				VideoPlayerActivity.setControlsVisible(activity, true);

				if (activity.needsRelayout) {
					// Hide and show the controls layout again so that it is laid out anew
					activity.needsRelayout = false;
					activity.getHandler().post(new HideControlsRunnable(this));
				}
			}
		}
	}
}
