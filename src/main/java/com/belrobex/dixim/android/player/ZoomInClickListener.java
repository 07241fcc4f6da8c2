/*
 * On click, zooms in the image view that the activity's view mode holds for the flipper's
 * displayed child, then reschedules the overlay hide.
 */
package com.belrobex.dixim.android.player;

import android.view.View;

class ZoomInClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	ZoomInClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.zoomInImage(activity.viewMode.getImageView(activity.imageFlipper.getDisplayedChild()));
		activity.scheduleHideOverlay();
	}
}
