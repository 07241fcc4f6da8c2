/*
 * Deferred call that starts an auto download for the stored name on the detail activity.
 */
package com.belrobex.dixim.android.player2;

class DetailRefreshRunnable implements Runnable {
	final DetailInfoActivity activity;
	final String name;
	
	DetailRefreshRunnable(DetailInfoActivity activity, String name) {
		this.activity = activity;
		this.name = name;
    }

	@Override
    public void run() {
		activity.startAutoDownload(name);
    }
}
