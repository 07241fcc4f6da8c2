/*
 * Clears any skip in progress: hides the skip indicator, zeroes skipOffset and clears skipStarted,
 * so the next skip press starts from zero.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class ResetSeekStateRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	ResetSeekStateRunnable(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.skipIndicator.setVisibility(View.INVISIBLE);
		activity.skipOffset = 0;
		activity.skipStarted = false;
	}
}
