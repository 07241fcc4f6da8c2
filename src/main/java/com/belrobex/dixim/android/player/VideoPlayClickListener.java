/*
 * Click listener that asks the video player activity to play the previous item.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class VideoPlayClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    VideoPlayClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		activity.playPreviousItem();
	}
}
