/*
 * Runnable that refreshes the duration display through updateDurationDisplay when a handler runs
 * it.
 */
package com.belrobex.dixim.android.player2;

class RefreshViewRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	RefreshViewRunnable(DmcVideoControllerActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.updateDurationDisplay();
	}
}
