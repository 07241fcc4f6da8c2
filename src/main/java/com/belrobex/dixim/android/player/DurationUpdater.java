/*
 * Once the service reports a track length, sets it as the seek bar maximum and marks the duration
 * as known. It then refreshes the seek bar and the UI and starts position updates.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;

class DurationUpdater implements Runnable {
	final MusicPlayerActivity owner;

	DurationUpdater(MusicPlayerActivity owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.service.hasDuration()) {
				owner.positionSeekBar.setMax(owner.service.getDuration());
				owner.durationKnown = true;
				owner.updateSeekBar();
			}
		} catch (RemoteException remoteexception) {
			// A failed remote call is only logged, and the refresh and position updates below
			// still run.
			remoteexception.printStackTrace();
		}
		owner.updateSeekBar();
		owner.refreshUi();
		owner.startPositionUpdates();
	}
}
