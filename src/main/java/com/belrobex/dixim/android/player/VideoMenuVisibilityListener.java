/*
 * Copies the action bar menu's open state into menuVisible, which MenuCheckRunnable checks before
 * it hides the controls.
 */
package com.belrobex.dixim.android.player;

import android.app.ActionBar;

class VideoMenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {
	final VideoPlayerActivity ctx;

	VideoMenuVisibilityListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onMenuVisibilityChanged(boolean isVisible) {
		ctx.menuVisible = isVisible;
	}	
}
