/*
 * View click handler that finishes the host playback-history activity passed to its constructor,
 * closing that screen.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class PlaybackHistoryFinishOnClickListener implements View.OnClickListener {

	final PlaybackHistoryTabHostActivity host;
	
	PlaybackHistoryFinishOnClickListener(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		host.finish();
	}

}
