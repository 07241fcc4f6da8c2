/*
 * Switches the controller to newly loaded media. It resets retryCount to 5, reloads chapters and
 * updates the detail views, and disables both skip buttons for live content. It then sets
 * mediaChanged and loading, and hands the DIDL XML and index to the control point. Playback starts
 * only when stateSynced is set. Finally the old thumbnail is dropped, the details are refreshed
 * and a history entry is saved at position 0.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaInfo;

class MediaLoadedRunnable implements Runnable {
	final DmcVideoControllerActivity activity;
	final MediaInfo info;

	MediaLoadedRunnable(DmcVideoControllerActivity activity, MediaInfo info) {
		this.activity = activity;
		this.info = info;
	}
	
	@Override
	public void run() {
		activity.retryCount = 5;
		activity.loadChapters();
		activity.updateDetailVisibility();
		if (activity.isLive()) {
			activity.skipForwardButton.setEnabled(false);
			activity.skipBackButton.setEnabled(false);
		}
		else {
			activity.skipForwardButton.setEnabled(true);
			activity.skipBackButton.setEnabled(true);
		}
		activity.mediaChanged = true;
		activity.controlPoint.refreshState();
		activity.loading = true;
		activity.controlPoint.setMedia(activity.getDidlInfo().getDidlXml(),
				activity.getDidlInfo().getIndexInXml().intValue());
		if (activity.stateSynced) {
			activity.setControlsEnabled(false);
			activity.controlPoint.play();
		}
		// Clear the old thumbnail before the new details are shown and the item is put in the history.
		activity.thumbnailBitmap = null;
		activity.updateMediaDetails();
		activity.saveHistory(this.info, 0);
	}
}
