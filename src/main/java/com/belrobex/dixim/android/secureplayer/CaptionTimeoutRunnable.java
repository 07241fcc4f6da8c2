/*
 * Runnable that recycles the caption view's primary renderer bitmap when that renderer exists and
 * otherwise does nothing.
 */
package com.belrobex.dixim.android.secureplayer;

class CaptionTimeoutRunnable implements Runnable {
	
	final CaptionView view;

	CaptionTimeoutRunnable(CaptionView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		if (view.primaryRenderer != null) {
			view.primaryRenderer.recycleBitmap();
		}
	}
}
