/*
 * Hides the subtitle layout with GONE, so it takes no layout space. ShowSubtitleTask shows it
 * again with new text.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Activity;
import android.view.View;

import com.belrobex.dixim.android.util.ActivityRunnable;

class HideSubtitleTask extends ActivityRunnable
{
	private final VideoPlayerActivity activity;

	HideSubtitleTask(final VideoPlayerActivity activity, final Activity activityToRunOn)
	{
		super(activityToRunOn);

		this.activity = activity;
	}

	@Override
	public void runOnActivity()
	{
		activity.subtitleLayout.setVisibility(View.GONE);
	}
}
