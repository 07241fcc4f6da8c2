/*
 * Timer callback that moves the progress refresh off the timer thread by posting a
 * ProgressUpdateTask to the activity's handler.
 */
package com.belrobex.dixim.android.secureplayer;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
	final VideoPlayerActivity activity;

	ProgressTimerTask(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.getHandler().post(new ProgressUpdateTask(this, activity));
	}
}
