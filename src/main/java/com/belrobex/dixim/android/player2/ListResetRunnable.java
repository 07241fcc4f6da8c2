package com.belrobex.dixim.android.player2;

/**
 * Fallback after a scroll: a scroll state still not idle is reset to idle and leads to a single
 * loadVisibleThumbnails call; an idle state leads to none.
 */
class ListResetRunnable implements Runnable
{
	final ActivityPostRunnable poster; 

	ListResetRunnable(ActivityPostRunnable poster)
	{
		this.poster = poster;
	}
	
	@Override
	public void run()
	{
		if (poster.activity.scrollState != 0)
		{
			// The state is reset before the call, so a later post with no new scrolling does
			// nothing.
			poster.activity.scrollState = 0;
			poster.activity.loadVisibleThumbnails();
		}
	}
}
