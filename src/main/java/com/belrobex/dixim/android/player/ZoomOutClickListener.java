/*
 * On click, zooms out the image view that the activity's view mode holds for the flipper's
 * displayed child, then reschedules the overlay hide.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class ZoomOutClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ZoomOutClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.zoomOutImage(activity.viewMode.getImageView(activity.imageFlipper.getDisplayedChild()));
		activity.scheduleHideOverlay();
	}
}
