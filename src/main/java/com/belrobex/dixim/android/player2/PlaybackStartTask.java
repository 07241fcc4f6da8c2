/*
 * Started through ActivityRunnable to play one item. If tryShowResSelector returns false, it
 * builds a playback intent with a null ResInfo and plays it through playWithDataWarning.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;

import com.belrobex.dixim.android.util.ActivityRunnable;

class PlaybackStartTask extends ActivityRunnable
{
	PlaybackStartTask(PlaybackHistoryFragment fragment,
		Activity activity,
		PlaybackItem item, ContextCondition sourceInfo)
	{
		super(activity);
		this.fragment = fragment;
		this.item = item;
		this.sourceInfo = sourceInfo;
	}

	final PlaybackHistoryFragment fragment;
	
	final PlaybackItem item;

	final ContextCondition sourceInfo;
	
	@Override
	public void runOnActivity()
	{
		if (!fragment.tryShowResSelector(item, sourceInfo)) {
			Intent intent = fragment.buildPlaybackIntent(item,
				sourceInfo, null);
			fragment.playWithDataWarning(intent);
			}
	}
}
