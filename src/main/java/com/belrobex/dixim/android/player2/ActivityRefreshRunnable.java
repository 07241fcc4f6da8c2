/*
 * When run, calls checkAllBound on the activity reached through the wrapped browse listener.
 */
package com.belrobex.dixim.android.player2;

class ActivityRefreshRunnable implements Runnable
{
	final DmsBrowseListener listener;
	
	ActivityRefreshRunnable(DmsBrowseListener listener)
	{
		this.listener = listener;
	}
	
	@Override
	public void run()
	{
		listener.activity.checkAllBound();
	}
}
