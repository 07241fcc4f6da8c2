package com.belrobex.dixim.android.player;

import android.os.RemoteException;

class DurationUpdater implements Runnable {
	final MusicPlayerActivity$15 owner;

	DurationUpdater(MusicPlayerActivity$15 owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.activity.service.hasDuration()) {
				owner.activity.positionSeekBar.setMax(owner.activity.service.getDuration());
				owner.activity.durationKnown = true;
				owner.activity.updateSeekBar();
			}
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
		// Runs even when the duration is unknown or the remote call failed, so the UI and position
		// updates always start.
		owner.activity.updateSeekBar();
		owner.activity.refreshUi();
		owner.activity.startPositionUpdates();
	}
}
