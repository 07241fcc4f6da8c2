/*
 * Redraws the caption view's primary renderer from the parser, then calls postInvalidate so the
 * view draws the new frame.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.secureplayer.helper.EntryParser;

class CaptionUpdateRunnable implements Runnable
{
	private final CaptionView view;
	private final EntryParser helper;

	public CaptionUpdateRunnable(final CaptionView view, final EntryParser helper)
	{
		this.view = view;
		this.helper = helper;
	}

	@Override
	public void run()
	{
		view.primaryRenderer.drawFrame(helper);
		view.postInvalidate();
	}
}
