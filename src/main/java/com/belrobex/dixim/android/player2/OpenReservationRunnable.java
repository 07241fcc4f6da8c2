/*
 * Posted by SaveFilterRunnable after the filter is saved. It starts the download reservation
 * screen from the activity that saved the filter.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

class OpenReservationRunnable implements Runnable {
	final SaveFilterRunnable owner;
	
	OpenReservationRunnable(SaveFilterRunnable owner) {
		this.owner = owner;
	}
	
	@Override public void run() {
		final Intent intent = new Intent(owner.activity, DownloadReservationActivity.class);
		owner.activity.startActivity(intent);				
	}
}
