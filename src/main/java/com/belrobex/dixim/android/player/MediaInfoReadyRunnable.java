/*
 * Switches playback to the stored mediaInfo: startPosition is reset to 0 so the item plays from
 * its start, and the old player is released before startPlayback.
 */
package com.belrobex.dixim.android.player;

class MediaInfoReadyRunnable implements Runnable {
	final MediaInfoListener ctx;

	MediaInfoReadyRunnable(MediaInfoListener listener) {
		ctx = listener;
	}

	public void run() {
		ctx.ctx.startPosition = 0;
		ctx.ctx.releasePlayer();
		ctx.ctx.startPlayback(ctx.ctx.mediaInfo);
		ctx.ctx.updateRelayButton();
		ctx.ctx.updateTitle();
		ctx.ctx.hideControls();
	} 
}
