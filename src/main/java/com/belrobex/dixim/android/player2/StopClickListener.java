/*
 * Click handler that toggles between play and pause through togglePlayPause.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class StopClickListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;
	StopClickListener( DmcVideoControllerActivity activity ) 
	{
		this.activity = activity;
	}
	public void onClick(View v) {
		activity.togglePlayPause();
	}

}
