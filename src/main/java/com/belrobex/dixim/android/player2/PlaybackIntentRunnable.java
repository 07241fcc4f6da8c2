/*
 * Holds a prepared playback intent and, when run, hands it to the fragment's startPlayerForResult.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

class PlaybackIntentRunnable implements Runnable
{
	PlaybackIntentRunnable(PlaybackHistoryFragment fragment, Intent intent)
	{ this.fragment = fragment; this.intent = intent; }
	
	final PlaybackHistoryFragment fragment;
	
	final Intent intent;
	
	@Override
	public void run() { fragment.startPlayerForResult(intent); }
}
