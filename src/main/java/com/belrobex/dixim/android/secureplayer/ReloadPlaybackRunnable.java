/*
 * Restarts playback at the resumePosition that ResourceSelectListener saved before switching
 * resources. It is posted one second after the switch.
 */
package com.belrobex.dixim.android.secureplayer;

class ReloadPlaybackRunnable implements Runnable
{
	final ResourceSelectListener listener;

	public ReloadPlaybackRunnable(final ResourceSelectListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		VideoPlayerActivity.startPlaybackAt(listener.activity, listener.activity.resumePosition);
	}
}
