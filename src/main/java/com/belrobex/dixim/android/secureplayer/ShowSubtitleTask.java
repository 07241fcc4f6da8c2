/*
 * Sets the subtitle text and makes the subtitle layout visible. The text is fixed at construction,
 * so each subtitle needs its own task.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.view.View;

import com.belrobex.dixim.android.util.ActivityRunnable;

class ShowSubtitleTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;
	private final String text;

	ShowSubtitleTask(final VideoPlayerActivity activity, final Activity activityToRunOn, final String text)
	{
		super(activityToRunOn);

		this.activity = activity;
		this.text = text;
	}

	@Override
	public void runOnActivity()
	{
		activity.subtitleText.setText(text);
		activity.subtitleLayout.setVisibility(View.VISIBLE);
	}
}
