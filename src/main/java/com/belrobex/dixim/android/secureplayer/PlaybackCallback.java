/*
 * Display listener that sends output to the local video and caption views when no external display
 * exists, and to the external views when one becomes available. When a display is preparing or a
 * presentation is dismissed, it only refreshes the display.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.util.DisplayListener;

class PlaybackCallback implements DisplayListener {
	
	final VideoPlayerActivity activity;

	PlaybackCallback(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public void onNoDisplay() {
		VideoPlayerActivity.updateDisplay(activity, activity.localVideoView, activity.localCaptionView);
	}

	@Override
	public void onDisplayPreparing() {
		activity.refreshDisplay();
	}

	@Override
	public void onPresentationDismissed() {
		activity.refreshDisplay();
	}

	@Override
	public void onDisplayAvailable() {
		VideoPlayerActivity.updateDisplay(activity, activity.externalVideoView, activity.externalCaptionView);
	}
}
