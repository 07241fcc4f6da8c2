/*
 * Toggles playback based on the paused flag, first replaying any pending seek position. When the
 * controls are shown, it shows the overlay again and schedules a new hide.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.ActivityRunnable;

class PlayPauseToggleTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	PlayPauseToggleTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		// Only a positive pending position is passed to playAt. A value of 0 or below skips this
		// step.
		if (activity.pendingSeekPosition > 0)
		{
			activity.playAt(activity.pendingSeekPosition);
		}

		if (!activity.paused)
		{
			activity.startPlayback();
			activity.playPauseButton.setBackgroundResource(R.drawable.pause_button);
		}
		else
		{
			activity.paused = false;
			activity.playPauseButton.setBackgroundResource(R.drawable.play_button);
			activity.resetPlayback();
		}

		if (activity.controlsLayout.isShown())
		{
			activity.showControlsOverlay();
			activity.scheduleControlsHide();
		}
	}
}
