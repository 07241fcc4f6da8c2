/*
 * Reacts to a delivered intent by pausing playback; togglePlayPause runs only while isPlaying is
 * true, so a paused player is never resumed here.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.content.Intent;

class ConnectivityReceiver implements IntentHandler {
	final VideoPlayerActivity ctx;

	ConnectivityReceiver(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onIntent(Context context, Intent intent) {
		if (ctx.isPlaying()) {
			ctx.togglePlayPause();
		}
	}  	
}
