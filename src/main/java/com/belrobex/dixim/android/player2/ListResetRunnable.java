package com.belrobex.dixim.android.player2;

/**
 * Coalesces pending updates: any non-zero count leads to a single access$1900 call, and zero leads
 * to none.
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
		if (poster.activity.pendingUpdateCount != 0)
		{
			// The counter is cleared before the call, so a later post with no new updates does
			// nothing.
			poster.activity.pendingUpdateCount = 0;
			ListActivity.access$1900(poster.activity);
		}
	}
}
