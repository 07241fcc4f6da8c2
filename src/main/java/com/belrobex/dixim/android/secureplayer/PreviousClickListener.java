/*
 * Click listener that skips back one chapter by passing -1 to the activity's static skipChapter
 * helper.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
	
	PreviousClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		VideoPlayerActivity.skipChapter(activity, -1);
	}
}
