/*
 * Click listener that shows info for the current item with its long description; currentItem must
 * be non-null at click time.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.View;

class InfoClickListener implements View.OnClickListener {
	
	InfoClickListener(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}
	
	final VideoPlayerActivity activity;

	@Override
	public void onClick(View v) {
		VideoPlayerActivity.showInfo(activity, activity.currentItem, activity.currentItem.getLongDescription());
	}
}
