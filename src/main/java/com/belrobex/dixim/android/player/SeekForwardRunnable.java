/*
 * Carries out a batched forward skip: seeks ahead by getSkipNextSeconds times positionStepCount,
 * restarts playback when continuousState is 1 and nothing is playing, then zeroes the count.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class SeekForwardRunnable implements Runnable {
	final VideoPlayerActivity ctx;

	SeekForwardRunnable(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void run() {
		ctx.resetSkipState();
		ctx.skipIndicatorView.setVisibility(View.INVISIBLE);
		
	    int goalMSec = ctx.player.getCurrentPosition() + ctx.getSkipNextSeconds() * 1000 * ctx.positionStepCount;
	    // Stops five seconds short of the end; for example, with a duration of 600000 ms and a
	    // position of 590000, a 10 s step gives 600000, which is capped to 595000.
	    if (goalMSec > ctx.player.getDuration() - 5000) {
	    	goalMSec = ctx.player.getDuration() - 5000;
	    }
	    
	    ctx.playbackFinished = false;
		ctx.startProgressTimer();
		ctx.player.seekTo(goalMSec);
		
    	if (ctx.continuousState == 1
    			&& ctx.isPlaying() == false) {
    		ctx.player.start();
    	}
		ctx.updateControlEnabledState();
		ctx.positionStepCount = 0;
	} 
}
