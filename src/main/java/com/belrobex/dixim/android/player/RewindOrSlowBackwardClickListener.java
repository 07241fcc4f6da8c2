/*
 * Chooses the backward action for the video player on click: slow backward when a previous skip is
 * possible and playback is paused or already slow, otherwise rewind.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class RewindOrSlowBackwardClickListener implements View.OnClickListener {
    final VideoPlayerActivity activity;

    RewindOrSlowBackwardClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		// Example: at normal playing speed the result is rewind, even when canSkipPrev is true.
		if ((activity.canSkipPrev()) && ((activity.isPlayerPaused()) || (activity.isSlowMode()))) { 
			activity.startSlowBackward();
		} else {
			activity.startRewind();
		} 
	}
}
