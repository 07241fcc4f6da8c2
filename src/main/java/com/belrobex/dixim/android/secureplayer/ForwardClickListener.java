/*
 * Click listener that resets the controls timer, enters fast-forward mode, then seeks forward
 * relatively by the activity's forward step.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	
	ForwardClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.resetControlsTimer();
		activity.beginFastForward();
		VideoPlayerActivity.seekRelative(activity, true, activity.getForwardStep());
	}
}
