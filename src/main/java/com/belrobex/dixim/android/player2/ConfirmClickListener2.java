package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * Confirm button handler that defers to the host's isDmsStarting.
 */
class ConfirmClickListener2 implements DialogInterface.OnClickListener {

	final PlaybackHistoryTabHostActivity host;
	
	ConfirmClickListener2(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		host.isDmsStarting();
	}	
	
}
