/*
 * Stops playback. It clears playback state and shows the play icon when the button exists. It
 * releases the player when isPlayerReady is true, and resets playback, the progress bar and the
 * position text to zero.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.TimeFormatter;

class StopPlaybackTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	StopPlaybackTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		activity.clearPlaybackState();

		if (activity.playPauseButton != null)
		{
			activity.playPauseButton.setBackgroundResource(R.drawable.play_button);
		}

		if (activity.isPlayerReady())
		{
			activity.releasePlayer();

			// After a release, the reset is skipped when isFinished is true, leaving the progress
			// views unchanged.
			if (!activity.isFinished())
			{
				activity.resetPlayback();
				activity.progressBar.setProgress(0);
				activity.positionText.setText(TimeFormatter.formatDuration(0));
			}
		}
		else
		{
			activity.resetPlayback();
			activity.progressBar.setProgress(0);
			activity.positionText.setText(TimeFormatter.formatDuration(0));
		}
	}
}
