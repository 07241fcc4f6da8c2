package com.belrobex.dixim.android.player;

/**
 * Told by an ImagePreloader when the image at a playlist position could not be loaded.
 */
interface ZoomStateCallback {
	void onLoadFailed(int position);
}
