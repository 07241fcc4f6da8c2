/*
 * Handles playlist events only while playlistController is set; events arriving after it is null
 * are dropped. Event 0 shows a not-playable toast and hides the wait text, 1 marks the failed item
 * unplayable and moves past it, 2 shows a connection timeout error, and any other code does
 * nothing.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.IndexChangeListener;

class MediaEventListener implements IndexChangeListener {
	final VideoPlayerActivity ctx;

	MediaEventListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	@Override
	public void onIndexChanged(int event, int index) {
		if (ctx.playlistController != null) {
			switch (event) {
			case 0:
				showNotPlayable();
				ctx.postHideText();
				break;
			case 1:
				removeFailedMedia(index);
				break;
			case 2:
				ctx.postShowError(R.string.timeout_connection_media_server_msg);
				break;
			}
		}
	}
	
	private void showNotPlayable() {
		ctx.taskHandler.post(new NotPlayableToastRunnable(this));
	}
	
	private void removeFailedMedia(int index) {
		// Moves on only if the failed item neighbours the current one, continuing in that
		// direction; e.g. current 3, failed 4 equals nextIndex(3), so nextIndex(4) is requested.
		// Otherwise nextIndex stays -1 and nothing new is requested.
		int nextIndex = -1;		
		if (ctx.playlistController.nextIndex(ctx.playlistController.getCurrentIndex()) == index) {
			nextIndex = ctx.playlistController.nextIndex(index);
		} else if (ctx.playlistController.previousIndex(ctx.playlistController.getCurrentIndex()) == index) {
			nextIndex = ctx.playlistController.previousIndex(index);
		}				
		ctx.playlistController.setPlayable(index, false);				
		if (nextIndex >= 0) {
			ctx.playlistController.requestItem(nextIndex);
		}
	}
}
