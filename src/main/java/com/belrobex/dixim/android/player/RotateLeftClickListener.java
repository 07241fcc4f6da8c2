/*
 * On click, looks up the image view for the flipper's displayed child in the activity's view mode,
 * rotates it left, and reschedules hiding the overlay.
 */
package com.belrobex.dixim.android.player;

import android.view.View;
import android.widget.ImageView;

class RotateLeftClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	RotateLeftClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final ImageView imageView = activity.viewMode.getImageView(activity.imageFlipper.getDisplayedChild());
		activity.rotateLeft(imageView);
		activity.scheduleHideOverlay();
	}
}
