/*
 * Unless the activity is finishing, it hides the playback UI, clears playback state and shows the
 * controls overlay. It then sets the play/pause icon from isPlaying.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.player.R;

class ScreenRefreshRunnable implements Runnable
{
	private final VideoPlayerActivity activity;

	public ScreenRefreshRunnable(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		if (!activity.isFinishing())
		{
			VideoPlayerActivity.setPlaybackUiVisible(activity, false);
			activity.clearPlaybackState();
			activity.showControlsOverlay();

			if (activity.isPlaying())
			{
				activity.playPauseButton.setBackgroundResource(R.drawable.pause_button);
			}
			else
			{
				activity.playPauseButton.setBackgroundResource(R.drawable.play_button);
			}
		}
	}
}
