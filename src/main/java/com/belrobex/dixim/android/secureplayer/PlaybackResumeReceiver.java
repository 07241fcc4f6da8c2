/*
 * Handles a delivered intent by pausing playback when the activity is playing. Otherwise the
 * intent changes nothing.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.player.IntentHandler;

class PlaybackResumeReceiver implements IntentHandler
{
	private final VideoPlayerActivity activity;

	PlaybackResumeReceiver(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onIntent(final Context context, final Intent intent)
	{
		if (activity.isPlaying())
		{
			activity.pausePlayback();
		}
	}
}
