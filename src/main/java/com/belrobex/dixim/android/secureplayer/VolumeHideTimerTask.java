/*
 * Timer callback that moves volume-panel hiding off the timer thread by posting a VolumeHideTask
 * to the activity's handler.
 */
package com.belrobex.dixim.android.secureplayer;

import java.util.TimerTask;

class VolumeHideTimerTask extends TimerTask
{
	final VideoPlayerActivity activity;

	VolumeHideTimerTask(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.getHandler().post(new VolumeHideTask(this, activity));
	}
}
