/*
 * Runnable that recycles the caption view's secondary renderer bitmap, doing nothing when no
 * secondary renderer exists.
 */
package com.belrobex.dixim.android.secureplayer;

class CaptionClearRunnable implements Runnable {
	
	CaptionClearRunnable(CaptionView view) {
		this.view = view;
	}
	final CaptionView view;

	@Override
	public void run() {
		if (view.secondaryRenderer != null) {
			view.secondaryRenderer.recycleBitmap();
		}
	}
}
