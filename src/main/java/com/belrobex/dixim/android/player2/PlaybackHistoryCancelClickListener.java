/*
 * Dialog button handler that cancels the clicked dialog, so any cancel listener set on that dialog
 * also runs.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class PlaybackHistoryCancelClickListener implements DialogInterface.OnClickListener {

	final PlaybackHistoryTabHostActivity host;
	
	PlaybackHistoryCancelClickListener(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
