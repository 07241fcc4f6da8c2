/*
 * Brings the controls back when the navigation bar reappears. pendingSkip holds the previous
 * flags, and XOR with the new ones finds what changed.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final VideoPlayerActivity ctx;

	SystemUiVisibilityListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onSystemUiVisibilityChange(int visibility) {
		int diff = ctx.pendingSkip ^ visibility;
		ctx.pendingSkip = visibility;
		// The block runs only when HIDE_NAVIGATION goes from set to clear; for example, flags 2
		// followed by 0 give a diff of 2 and a cleared bit.
		if ((diff & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0
				&& (visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
			if (ctx.overlayHideTimer != null) {
				ctx.overlayHideTimer.cancel();
			}
			ctx.showControls();
			ctx.updateControlsVisibility();
			ctx.startProgressTimer();
			ctx.startOverlayHideTimer();
			ctx.setSystemUiVisible(true);			
		}
	}
}
