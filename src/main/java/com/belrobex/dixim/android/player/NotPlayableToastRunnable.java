/*
 * Shows the short not-playable toast, using the player activity reached through the
 * MediaEventListener as its Context.
 */
package com.belrobex.dixim.android.player;

import android.widget.Toast;

class NotPlayableToastRunnable implements Runnable {
	final MediaEventListener ctx;

	NotPlayableToastRunnable(MediaEventListener listener) {
		ctx = listener;
	}

	public void run() {
		Toast.makeText(ctx.ctx, R.string.not_playable_media_info, Toast.LENGTH_SHORT).show();
	} 
}
