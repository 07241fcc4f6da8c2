/*
 * Click handler for skipping back: it first tells the activity about the press, then applies a
 * backward skip of the configured previous-skip seconds.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
	final DmcVideoControllerActivity activity;
	
	RewindClickListener(DmcVideoControllerActivity pActivity) {
		this.activity = pActivity;
	}
	
	public void onClick(View v) {
		activity.onPrevSkipPressed();
		activity.applySkip(false, activity.getSkipPrevSeconds());
	}
}
