/*
 * View-state callback that resets the image viewer's zoom each time the view is flipped.
 */
package com.belrobex.dixim.android.player;

/**
 * Handler of viewstate
 */
class ViewStateHandler implements ViewStateCallback { 
	final ImageViewerActivity activity;

	ViewStateHandler(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFlipped() {
		activity.resetZoom();
	}
}
