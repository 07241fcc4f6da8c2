package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.IndexChangeListener;

/**
 * Listener of PlayList State
 */
class PlaylistStateListener implements IndexChangeListener { 
	final ImageViewerActivity activity;
	
	PlaylistStateListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onIndexChanged(int reason, final int position) {
		// Index changes are ignored until the playlist exists.
		if (activity.playlist == null) {
			return;
		}
		
		switch (reason) {
		/*
		 * The item is not playable.
		 */
			case 0:
				postNotPlayable();
				break;
		/*
		 * The item referred by given position is dropped.
		 */
			case 1:
				// Unlike cases 0 and 2, this runs directly on the calling thread and is not
				// posted.
				removeIndex(position);
				break;
		/*
		 * The connection to the media server timed out.
		 */
			case 2:
				postTimeout();
				break;
			// Unknown reason codes are ignored.
			default:
				break;
		}
		
	}
	
	/**
	 * Encapsulate functions to postNotPlayable
	 */
	private void postNotPlayable() {
		activity.handler.post(
				new NotPlayableRunnable(this)
		);
	}

	/**
	 * Encapsulate functions to removeIndex
	 */
	private void removeIndex(int position) {
		// Same neighbour logic as ZoomStateHandler: rewind takes the item after a failed next
		// item, fastForward the item before a failed previous one. -1 means none.
		int rewind = -1, fastForward = -1;

		if (activity.playlist.nextIndex(
				activity.playlist.getCurrentIndex()) == position) {
		/*
		 * We failed to load the current next item.
		 * Set the next item to be re-loaded.
		 */
			rewind = activity.playlist.nextIndex(position);
		} else if (activity.playlist.previousIndex(
				activity.playlist.getCurrentIndex()) == position) {
		/*
		 * We failed to load the current previous item.
		 * Set the previous item to be re-loaded.
		 */
			fastForward = activity.playlist.previousIndex(position);
		}

		// Exclude unloadable item.
		activity.playlist.setPlayable(position, false);

		// Update original content to be played.
		if (rewind >= 0) {
			activity.playlist.requestItem(rewind);
		}
		if (fastForward >= 0) {
			activity.playlist.requestItem(fastForward);
		}
	}

	/**
	 * Encapsulate functions to postTimeout
	 */
	private void postTimeout() {
		activity.handler.post(
				new TimeoutRunnable(this)
		);
	}
}
