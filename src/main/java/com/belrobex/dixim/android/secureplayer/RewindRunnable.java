/*
 * Applies an accumulated rewind of rewindCount steps, each getRewindStep seconds, clamped at 0,
 * then resets the count.
 */
package com.belrobex.dixim.android.secureplayer;

class RewindRunnable implements Runnable
{
	final VideoPlayerActivity activity;

	RewindRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		int pos = activity.getCurrentPosition() - (activity.getRewindStep() * 1000 * activity.rewindCount);

		// Example: position 8000, step 10, count 1 gives -2000, which is clamped to 0.
		if (pos < 0)
		{
			pos = 0;
		}

		activity.seekPending = false;
		VideoPlayerActivity.seekTo(activity, pos);

		activity.rewindCount = 0;
	}
}
