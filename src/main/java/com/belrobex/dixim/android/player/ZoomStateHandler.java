package com.belrobex.dixim.android.player;

import android.widget.Toast;

/**
 * Handler of zoomstate
 */
class ZoomStateHandler implements ZoomStateCallback { 
	final ImageViewerActivity activity;

	ZoomStateHandler(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadFailed(final int position) {
		// Failures reported before viewMode and playlist exist are ignored.
		if (activity.playlist == null || activity.viewMode == null) {
			return;
		}

		if (position == activity.playlist.getCurrentIndex()) {
		/*
		 * The current content failed to load.
		 * Update the status display and show an error message.
		 */
			showErrorToast();
		} else {
			// A failure on any item other than the current one drops that item rather than showing
			// an error.
			dropIndex(position);
		}
	}

	/**
	 * Encapsulate functions to show error toast
	 */
	private void showErrorToast() {
		// Inform the error state.
		Toast.makeText(
				activity,
				activity.getResources().getText(R.string.could_not_play_image_msg),
				Toast.LENGTH_SHORT
		).show();
		activity.viewMode.setState(4);
	}

	/**
	 * Encapsulate functions to show drop positions
	 * 
	 * @param position the position to drop
	 * */
	private void dropIndex(final int position) {
		// rewind takes the item after a failed next item, and fastForward takes the item before a
		// failed previous item. -1 means nothing is re-requested.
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
		// At most one of the two is set, because the branches above are exclusive.
		if (fastForward >= 0) {
			activity.playlist.requestItem(fastForward);
		}
	}
}
