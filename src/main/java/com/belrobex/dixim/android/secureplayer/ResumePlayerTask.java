/*
 * Resumes the media player with play, skipping the call when there is no player or when getState
 * returns 0. PausePlayerTask is its counterpart.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ResumePlayerTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	ResumePlayerTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);

		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		if ((activity.mediaPlayer != null) && (activity.mediaPlayer.getState() != 0))
		{
			activity.mediaPlayer.play();
		}
	}
}
