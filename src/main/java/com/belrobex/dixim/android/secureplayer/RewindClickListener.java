/*
 * Click listener that resets the controls timer, enters rewind mode, then seeks backward
 * relatively by the activity's rewind step.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class RewindClickListener implements View.OnClickListener {

	RewindClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		activity.resetControlsTimer();
		activity.beginRewind();
		VideoPlayerActivity.seekRelative(activity, false, activity.getRewindStep());
	}
}
