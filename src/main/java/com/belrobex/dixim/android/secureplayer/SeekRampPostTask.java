/*
 * Performs one step of a seek ramp. When trySeek refuses the position, it clears rampActive and
 * ends the ramp.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class SeekRampPostTask extends ActivityRunnable
{
	private final int position;
	private final SeekRampTask seekRampTask;

	SeekRampPostTask(final SeekRampTask seekRampTask, final Activity activityToRunOn, final int position)
	{
		super(activityToRunOn);

		this.seekRampTask = seekRampTask;
		this.position = position;
	}

	@Override
	public void runOnActivity()
	{
		// On success rampActive stays true here, and SeekRampTask posts no new step while it is
		// true.
		if (!seekRampTask.activity.trySeek(position))
		{
			seekRampTask.activity.rampActive = false;
			VideoPlayerActivity.onSeekRampFinished(seekRampTask.activity, true);
		}
	}
}
