/*
 * Runnable that hides the caption panel while keeping its layout space, then records the hidden
 * state by zeroing captionPanelState and clearing captionPanelShown.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class HideCaptionRunnable implements Runnable {
	
	HideCaptionRunnable(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	final VideoPlayerActivity activity;

	@Override
	public void run() {
		activity.captionPanel.setVisibility(View.INVISIBLE);
		activity.captionPanelState = 0;
		activity.captionPanelShown = false;
	}
}
