/*
 * Makes the playback controls visible through setControlsVisible(true), in a form that can be
 * posted to a handler.
 */
package com.belrobex.dixim.android.secureplayer;

class ShowControlsRunnable implements Runnable
{
	final VideoPlayerActivity activity;

	ShowControlsRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.setControlsVisible(true);
	}
}
