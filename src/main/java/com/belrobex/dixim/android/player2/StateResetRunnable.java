/*
 * Re-enables the controls, then clears controlsEnabled, refreshes the play/pause button and clears
 * showingError; because the flag is set after the call, it ends up false.
 */
package com.belrobex.dixim.android.player2;

class StateResetRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	StateResetRunnable(DmcVideoControllerActivity pActivity) {
		activity = pActivity;
	}
	
	@Override
	public void run() {
		activity.setControlsEnabled(true);
		activity.controlsEnabled = false;
		activity.updatePlayPauseButton();
		activity.showingError = false;
	}
}
