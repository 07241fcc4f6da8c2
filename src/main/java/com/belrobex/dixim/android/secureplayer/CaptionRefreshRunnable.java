/*
 * Runnable that renders a parsed caption entry into the caption view's secondary renderer and then
 * asks the view to redraw.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.secureplayer.helper.EntryParser;

class CaptionRefreshRunnable implements Runnable {

	CaptionRefreshRunnable(CaptionView view, EntryParser helper) {
		this.view = view;
		this.helper = helper;
	}

	final CaptionView view;
	final EntryParser helper;

	@Override
	public void run() {
		view.secondaryRenderer.drawFrame(helper);
		view.postInvalidate();
	}
}
