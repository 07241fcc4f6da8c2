/*
 * Hides the playback controls unless the action bar menu is open. While the menu is open, it
 * reposts itself every 300 ms until the menu closes.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ControlsHideTask extends ActivityRunnable
{
	private final ControlsHideTimerTask timerTask;

	ControlsHideTask(final ControlsHideTimerTask timerTask, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.timerTask = timerTask;
	}

	@Override
	public void runOnActivity()
	{
		if (timerTask.activity.menuVisible)
		{
			timerTask.activity.getHandler().postDelayed(this, 300);
		}
		else
		{
			timerTask.activity.hideControls();
		}
	}
}
