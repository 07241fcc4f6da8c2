package com.belrobex.dixim.android.player;

import android.app.ActionBar;

/**
 * Listener of menu visibility
 */
class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener {
	final ImageViewerActivity activity;
	
	MenuVisibilityListener(ImageViewerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {
		// Keep the overlay from being hidden while a menu is visible.
		if (isVisible) {
			// SlideshowTickRunnable keeps re-posting itself every 300 ms while this flag is true.
			activity.isFirstLayout = true;
		} else {
			activity.isFirstLayout = false;
		}
	}
}
