/*
 * Ends a pending skip: hides the skip indicator and resets skipOffset to 0 and skipStarted to
 * false, so the next skip counts from zero.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class HideControlsRunnable implements Runnable {
	final VideoPlayerActivity ctx;

	HideControlsRunnable(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void run() {
		ctx.skipIndicatorView.setVisibility(View.INVISIBLE);
		ctx.skipOffset = 0;
		ctx.skipStarted = false;
	} 
}
