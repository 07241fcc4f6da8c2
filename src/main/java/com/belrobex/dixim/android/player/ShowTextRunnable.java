/*
 * Sets the progress message, then makes the wait view visible; HideTextRunnable reverses the
 * visibility change.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class ShowTextRunnable implements Runnable {
	final VideoPlayerActivity ctx;
	final String msg;

	ShowTextRunnable(VideoPlayerActivity activity, String message) {
		ctx = activity;
		msg = message;
	}
	
	public void run() {
		ctx.progressMessageText.setText(msg);
		ctx.waitProgressView.setVisibility(View.VISIBLE);
	}
}
