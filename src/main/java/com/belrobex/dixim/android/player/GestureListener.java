package com.belrobex.dixim.android.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Handler of gesture
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener { 
	final ImageViewerActivity activity;

	GestureListener(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		boolean result = true;
		// Only the image in the flipper's displayed child is checked.
		ImageView view = activity.viewMode.getImageView(
				activity.imageFlipper.getDisplayedChild()
		);

		/*
		 * Only if the drawable has been successfully loaded
		 * can we consume double tap.
		 */
		if (view.getDrawable() == null) {
			// Returning false leaves the double tap unconsumed while the image has not loaded.
			result = false;
		} else {
			// From the unzoomed state, zooms in at the tap point and hides the overlay. Otherwise
			// the zoom is reset.
			if (activity.zoomLevel == 0) {
				activity.zoomAtPoint(view, event);
				activity.hideOverlay();
			} else {
				activity.resetZoomCentered(view);
			}
		}

		return result;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// ignore if in zoomed state
		if (activity.zoomLevel == 0) {
			// Only horizontal velocity is checked, against 1500 px/s. A rightward swipe (positive)
			// goes to the previous item.
			if (velocityX > 1500.0F) {
    		// If swipe velocity exceeds threshold, move backward.
				activity.viewMode.showPreviousImage();
				activity.hideOverlay();
			} else if (velocityX < -1500.0F) {
    		// If swipe velocity exceeds threshold, move forward.
				activity.viewMode.showNextImage();
				activity.hideOverlay();
			}
		}

		// The fling is always consumed, even when zoomed or too slow to move.
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		// A confirmed single tap clears any pending drag or pinch state.
		activity.touchMode = 0;
		activity.targetScale = activity.currentScale;
		activity.touchStartX = 0;
		activity.touchStartY = 0;

		// Check if overlay is hidden in order
		// to show it.
		if(!activity.overlayLayout.isShown()) {
			activity.showOverlay();
		} else {
			float y = event.getY();
			LinearLayout header = (LinearLayout) activity.findViewById
					(R.id.LinearLayout_Header);
			LinearLayout footer = (LinearLayout) activity.findViewById(R.id.LinearLayout_Footer);
			// Only taps between the header and footer hide the overlay. For example, with header
			// 100, footer 150 and screen height 1920, it hides when 100 < y < 1770.
			if(y > header.getHeight() &&
					activity.screenSize.y - footer.getHeight() > y) {
				activity.hideOverlay();
			}
		}

		return true;
	}
}
