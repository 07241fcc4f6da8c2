/*
 * Wraps the activity's updateControls in an ActivityRunnable, so a controls refresh can be posted
 * like the other tasks.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class RefreshControlsTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	RefreshControlsTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		activity.updateControls();
	}
}
