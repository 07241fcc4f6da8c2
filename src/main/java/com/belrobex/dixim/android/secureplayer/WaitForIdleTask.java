/*
 * Waits for seekMode to return to NONE by reposting itself every 100 ms, then calls finalizeSeek
 * once.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class WaitForIdleTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	WaitForIdleTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	protected void runOnActivity()
	{
		if (activity.seekMode != SeekMode.NONE)
		{
			activity.getHandler().postDelayed(this, 100);
		}
		else
		{
			activity.finalizeSeek();
		}
	}
}
