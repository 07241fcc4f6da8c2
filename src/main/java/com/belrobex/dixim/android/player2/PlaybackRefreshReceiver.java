/*
 * Recomputes the fragment's grid columns when a DmpService device-added or device-removed
 * broadcast arrives. Broadcasts with any other action are ignored.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackRefreshReceiver extends BroadcastReceiver
{
	PlaybackRefreshReceiver(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent.getAction().equals(DmpService.DEVICE_ADDED_ACTION) ||
			intent.getAction().equals(DmpService.DEVICE_REMOVED_ACTION))
		{ fragment.updateGridColumns(); }
	}
}
