package com.belrobex.dixim.android.player;

/**
 * Told by an ImagePreloader after it has flipped to another image.
 */
interface ViewStateCallback {
	void onFlipped();
}
