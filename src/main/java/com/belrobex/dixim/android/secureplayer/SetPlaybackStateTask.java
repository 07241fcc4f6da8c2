/*
 * Puts the player UI into a given playback state. It shows the play icon when the button exists,
 * clears the selection and passes the three ints unchanged to setPlaybackState.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class SetPlaybackStateTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;
	private final int first;
	private final int second;
	private final int third;

	SetPlaybackStateTask(final VideoPlayerActivity activity, final Activity activityToRunOn, final int first,
			final int second, final int third)
	{
		super(activityToRunOn);

		this.activity = activity;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void runOnActivity()
	{
		// The null check allows this to run while playPauseButton has not been assigned.
		if (activity.playPauseButton != null)
		{
			activity.playPauseButton.setBackgroundResource(R.drawable.play_button);
		}

		activity.clearSelection();
		activity.setPlaybackState(first, second, third);
	}
}
