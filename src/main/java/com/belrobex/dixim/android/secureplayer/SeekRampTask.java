/*
 * Drives a timed seek that moves the position from a start point toward a target at rate
 * milliseconds per millisecond of uptime. Each run computes the ramp position. When the player is
 * not busy and no step is in flight, it posts a SeekRampPostTask. The ramp ends once the target is
 * reached and no step is in flight or a wait has passed.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.os.SystemClock;

import com.belrobex.dixim.android.util.ActivityRunnable;

class SeekRampTask extends ActivityRunnable
{
	final VideoPlayerActivity activity;
	private final int startPosition;
	private final long startTime;
	private final float rate;
	private final int targetPosition;
	private boolean finished = false;
	private long finishedTime = 0;

	SeekRampTask(final VideoPlayerActivity activity, final Activity activityToRunOn, final int startPosition,
			final long startTime, final float rate, final int targetPosition)
	{
		super(activityToRunOn);

		this.activity = activity;
		this.startPosition = startPosition;
		this.startTime = startTime;
		this.rate = rate;
		this.targetPosition = targetPosition;
	}

	@Override
	public void runOnActivity()
	{
		final long currentTime = SystemClock.uptimeMillis();
		// Example: start 10000, rate 2.0 and 500 ms elapsed give 11000.
		int currentPosition = (int) ((currentTime - startTime) * rate) + startPosition;

		if (activity.getCurrentPosition() >= targetPosition)
		{
			finished = true;
		}
		else if (currentPosition <= 0)
		{
			currentPosition = 0;
		}
		else if (currentPosition >= targetPosition)
		{
			currentPosition = targetPosition;
		}

		if (finished)
		{
			if (finishedTime == 0)
			{
				finishedTime = SystemClock.uptimeMillis();
			}

			// finishedTime is kept from the first finished run. The ramp ends when rampActive is
			// false or after 1000 ms, or after 5000 ms for a negative rate.
			long wait = 1000;

			if (rate < 0)
			{
				wait = 5000;
			}

			if (!activity.rampActive || (SystemClock.uptimeMillis() - finishedTime) > wait)
			{
				VideoPlayerActivity.onSeekRampFinished(activity, true);
			}
		}
		else
		{
			if (!activity.isBusy() && !activity.rampActive)
			{
				activity.rampActive = true;
				activity.getHandler().post(new SeekRampPostTask(this, activity, currentPosition));

				// A step that reaches 0 while rewinding, or the target while moving forward, marks
				// the ramp finished right after posting.
				if (((currentPosition == 0) && (rate < 0)) || ((currentPosition >= targetPosition) && (rate > 0)))
				{
					finished = true;
				}
			}
		}
	}
}
