/*
 * Carries out a batched backward skip: seeks back by getSkipPrevSeconds times volumeStepCount,
 * restarts playback when continuousState is 1 and nothing is playing, then zeroes the count.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class SeekBackwardRunnable implements Runnable {
	final VideoPlayerActivity ctx;

	SeekBackwardRunnable(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.resetSkipState();
		ctx.skipIndicatorView.setVisibility(View.INVISIBLE);
		
	    int goalMSec = ctx.player.getCurrentPosition() - ctx.getSkipPrevSeconds() * 1000 * ctx.volumeStepCount;
	    // Clamps at the start; for example, at 20000 ms with 10 s steps and a count of 3 the goal
	    // is -10000, which becomes 0.
	    if (goalMSec < 0) {
	    	goalMSec = 0;
	    }
	    
	    ctx.playbackFinished = false;
		ctx.startProgressTimer();
		ctx.player.seekTo(goalMSec);
		
    	if (ctx.continuousState == 1
    			&& ctx.isPlaying() == false) {
    		ctx.player.start();
    	}
		ctx.updateControlEnabledState();
		ctx.volumeStepCount = 0;
	} 
}
