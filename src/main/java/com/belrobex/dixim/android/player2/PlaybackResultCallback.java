/*
 * Receives the outcome of a resource selection. A chosen ResInfo becomes a playback intent for the
 * held item and condition, played through playWithDataWarning. A cancelled selection does nothing.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class PlaybackResultCallback implements SelectionListener
{
	PlaybackResultCallback(PlaybackHistoryFragment fragment,
		PlaybackItem item, ContextCondition info)
	{
		this.fragment = fragment;
		this.item = item;
		this.sourceInfo = info;
	}

	final PlaybackHistoryFragment fragment;
	
	final PlaybackItem item;
	
	final ContextCondition sourceInfo;
	
	@Override
	public void onResInfoSelected(ResInfo res)
	{
		Intent intent = fragment.buildPlaybackIntent(item, sourceInfo, res);
		fragment.playWithDataWarning(intent);
	}

	@Override
	public void onSelectionCancelled() {}
}
