/*
 * Dialog button handler that, whichever button fires, calls isDmsStarting on the host
 * playback-history activity passed in at construction.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class PlaybackHistoryConfirmClickListener implements DialogInterface.OnClickListener {

	final PlaybackHistoryTabHostActivity host;
	
	PlaybackHistoryConfirmClickListener(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.isDmsStarting();
	}	
	
}
