package com.belrobex.dixim.android.player2;

import android.view.View;

/**
 * Closes the host activity whichever view was clicked.
 */
class FinishOnClickListener2 implements View.OnClickListener {

	final PlaybackHistoryTabHostActivity host;
	
	FinishOnClickListener2(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		host.finish();
	}

}
