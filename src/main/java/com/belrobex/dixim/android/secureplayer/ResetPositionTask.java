/*
 * Clears the seek start time and seek start position. It then hides the controls only when
 * seekMode is NONE.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ResetPositionTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	ResetPositionTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		activity.seekStartTime = 0;
		activity.seekStartPosition = 0;

		if (activity.seekMode == SeekMode.NONE)
		{
			activity.hideControls();
		}
	}
}
