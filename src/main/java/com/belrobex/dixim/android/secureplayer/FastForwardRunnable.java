/*
 * Applies an accumulated fast forward of forwardCount steps, each getForwardStep seconds, capped
 * five seconds before the end.
 */
package com.belrobex.dixim.android.secureplayer;

class FastForwardRunnable implements Runnable
{
	final VideoPlayerActivity activity;

	FastForwardRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.cancelSeekRamp();
		int pos = activity.getCurrentPosition() + (activity.getForwardStep() * 1000 * activity.forwardCount);

		// Example: duration 60000, position 50000, step 10, count 1 gives 60000, which is capped
		// to 55000.
		if (pos > (activity.getDuration() - 5000))
		{
			pos = activity.getDuration() - 5000;
		}

		activity.seekPending = false;
		VideoPlayerActivity.seekTo(activity, pos);

		activity.forwardCount = 0;
	}
}
