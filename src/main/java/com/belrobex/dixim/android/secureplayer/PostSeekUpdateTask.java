/*
 * Seeks to the activity's current seek target, then refreshes the controls so they show the state
 * after that seek call.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class PostSeekUpdateTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	PostSeekUpdateTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);
		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		activity.seekToPosition(activity.getSeekTarget());
		activity.updateControls();
	}
}
