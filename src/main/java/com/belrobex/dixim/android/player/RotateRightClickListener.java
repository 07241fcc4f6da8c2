/*
 * On click, looks up the image view for the flipper's displayed child in the activity's view mode,
 * rotates it right, and reschedules hiding the overlay.
 */
package com.belrobex.dixim.android.player;

import android.view.View;
import android.widget.ImageView;

class RotateRightClickListener implements View.OnClickListener {
	final ImageViewerActivity activity;
	
	RotateRightClickListener(ImageViewerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final ImageView imageView = activity.viewMode.getImageView(activity.imageFlipper.getDisplayedChild());
		activity.rotateRight(imageView);
		activity.scheduleHideOverlay();
	}
}
