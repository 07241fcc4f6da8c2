/*
 * Runs a background timer that sleeps in 500 ms steps until the activity's browse timeout has
 * passed. It then posts a DelayedCheckCompletion to the main handler, which shows the browse error
 * dialog. If the task is cancelled first, it returns false and posts nothing.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.os.Handler;

class DelayedCheckTask extends AsyncTask<Void,Void,Boolean>
{
	final MoveContentsListActivity activity;

	public DelayedCheckTask(MoveContentsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	protected Boolean doInBackground(Void... arg0)
	{
		return runDelayedCheck(arg0);
	}
	
	protected Boolean runDelayedCheck(Void... arg0)
	{
		Boolean completed = false;
		final int INTERVAL_MILLIS = 500;
		// Example: a 2000 ms timeout gives four sleeps, at 0, 500, 1000 and 1500; a timeout of
		// zero or less skips the loop and posts at once.
		for (int millis = 0; millis < MoveContentsListActivity.browseTimeoutMillis; millis += INTERVAL_MILLIS)
		{
			try
			{
				Thread.sleep(INTERVAL_MILLIS);
			}
			catch (InterruptedException e)
			{
			}
			// This is checked after every sleep, so a cancel takes effect within about one
			// interval and no dialog is posted.
			if(isCancelled() == true) return completed;
		}
		Handler handler = activity.getMainHandler();
		handler.post(new DelayedCheckCompletion(this));
		completed = true;
        return completed;
	}
	
	public void cancelTask()
	{
		cancel(true);
	}
}
