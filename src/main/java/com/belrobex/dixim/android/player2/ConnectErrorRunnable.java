/*
 * Shows the renderer connection error toast and then finishes the activity, so a failed connection
 * closes the controller screen.
 */
package com.belrobex.dixim.android.player2;

import android.widget.Toast;

class ConnectErrorRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	ConnectErrorRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Toast.makeText(activity, R.string.dmr_connect_error, Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
