/*
 * When run, posts a ListResetRunnable wrapping this object to the activity's main handler, so the
 * reset runs on that handler's thread.
 */
package com.belrobex.dixim.android.player2;

class ActivityPostRunnable implements Runnable
{
	final ListActivity activity;
	
	ActivityPostRunnable(ListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		activity.getMainHandler().post(new ListResetRunnable(this));
	}
}
