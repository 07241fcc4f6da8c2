/*
 * Click handler for skipping forward: it first tells the activity about the press, then applies a
 * forward skip of the configured next-skip seconds.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;

	ForwardClickListener(DmcVideoControllerActivity pActivity) {
		this.activity = pActivity;
	}
	
	public void onClick(View v) {
		activity.onNextSkipPressed();
		activity.applySkip(true, activity.getSkipNextSeconds());
	}
}
