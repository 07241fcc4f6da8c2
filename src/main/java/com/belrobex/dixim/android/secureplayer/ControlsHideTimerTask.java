/*
 * Timer callback that moves control hiding off the timer thread by posting a ControlsHideTask to
 * the activity's handler.
 */
package com.belrobex.dixim.android.secureplayer;

import java.util.TimerTask;

class ControlsHideTimerTask extends TimerTask
{
	final VideoPlayerActivity activity;

	ControlsHideTimerTask(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.getHandler().post(new ControlsHideTask(this, activity));
	}
}
