/*
 * Builds and shows an alert saying the renderer cannot be connected. Its only button, Back, goes
 * to DmcConnectErrorOkListener, which clears the stored dialog and finishes the activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;

/**
 * Runnable displaying error that cannot connect to the DMR
 */
class DmcConnectErrorRunnable implements Runnable {
	
	final DmcControllerActivity activity;
	
	/**
	 * 
	 * @param activity
	 */
	DmcConnectErrorRunnable(DmcControllerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
		builder.setTitle(R.string.about_dialog_title);
		builder.setMessage(R.string.dmr_connect_error);
		builder.setNegativeButton(R.string.back, new DmcConnectErrorOkListener(this));
		builder.create();
		// Kept in the activity so the Back listener can clear it.
		this.activity.dialog = builder.show();
	}
}
