/*
 * Runnable that refreshes the seek bar through updateSeekBar2 when a handler runs it.
 */
package com.belrobex.dixim.android.player2;

class PlaybackResetRunnable implements Runnable {
	final DmcVideoControllerActivity activity;

	PlaybackResetRunnable(DmcVideoControllerActivity pActivity) {
		activity = pActivity;
	}

	@Override
	public void run() {
		activity.updateSeekBar2();
	}
}
