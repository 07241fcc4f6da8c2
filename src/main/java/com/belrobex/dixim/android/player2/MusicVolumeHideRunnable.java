package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * Runnable to hide the volume bar.
 */
class MusicVolumeHideRunnable implements Runnable {

	// back reference to the timer task that posted this runnable.
	private final MusicVolumeHideTimerTask timerTask;
	
	MusicVolumeHideRunnable(MusicVolumeHideTimerTask timerTask) {
		this.timerTask = timerTask;
    }
	
	@Override
	public void run() {
        // Clears stopRequested, restores the volume icon, and swaps the volume block back for the
        // position block.
        this.timerTask.activity.stopRequested = false;
        this.timerTask.activity.volumeButton.setBackgroundResource(R.drawable.volume);
        this.timerTask.activity.volumeBlock.setVisibility(View.GONE);
        this.timerTask.activity.positionBlock.setVisibility(View.VISIBLE);
	}
}
