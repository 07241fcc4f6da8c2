/*
 * Click handler that finishes the controller activity, closing the screen.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;
	
	CloseClickListener( DmcVideoControllerActivity activity ) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
