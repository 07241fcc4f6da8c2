/*
 * Removes the wait-progress view from layout with GONE; ShowTextRunnable is what makes it visible
 * again.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class HideTextRunnable implements Runnable {
	final VideoPlayerActivity ctx;

	HideTextRunnable(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.waitProgressView.setVisibility(View.GONE);
	}
}
