package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.ItemUpdateListener;
import com.belrobex.dixim.android.util.MediaInfo;

import java.util.Collections;
import java.util.List;

/**
 * Listener of PlayList
 */
class PlaylistEndListener implements ItemUpdateListener { 
	final ImageViewerActivity activity;

	PlaylistEndListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemUpdated(MediaInfo item, int position) {
		// Any exception from the checks or the post is logged and swallowed, and the update is
		// dropped.
		try {
			// Only handle items around the current one.
			if (activity.viewMode == null ||
					activity.playlist == null ||
					position < 0 ||
					!isWithinWindow(position)) {
				return;
			}

			// Update information shown in overlay.
			activity.handler.post(
					new MediaInfoPostRunnable(this, item, position)
			);
		}catch (RuntimeException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Encapsulate functions to judge wether within window
	 * 
	 * @param position the position where to get
	 * */
	public boolean isWithinWindow(int position) {
		List<Integer> indices = activity.playlist.getItems();

		// All items fit into the flipper.
		if (indices.size() <= activity.imageFlipper.getChildCount()) {
			return true;
		}

		// Check whether the current, previous or next image was updated.
		Collections.sort(indices);

		if (!indices.contains(activity.playlist.getCurrentIndex())) {
			return false;
		}

		int currentIndex = indices.indexOf(activity.playlist.getCurrentIndex());

		// Integer == int unboxes, so values are compared. With loaded [2,5,9] and current 5,
		// positions 2, 5 and 9 are accepted.
		return (indices.get(currentIndex) == position) ||
				(currentIndex != 0 &&
				indices.get(currentIndex - 1) == position) ||
				(currentIndex < indices.size() - 1 &&
				indices.get(currentIndex + 1) == position) ||
			// With repeat on, the wraparound next item counts too.
				(activity.playlist.isRepeatEnabled() &&
				activity.playlist.nextIndex(
						activity.playlist.getCurrentIndex()) == position);
	}
}
