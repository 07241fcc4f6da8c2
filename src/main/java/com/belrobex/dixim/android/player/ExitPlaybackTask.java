package com.belrobex.dixim.android.player;

import android.os.RemoteException;

class ExitPlaybackTask implements Runnable {
	final MusicPlayerActivity$15 owner;

	ExitPlaybackTask(MusicPlayerActivity$15 owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			// Pauses first if playing. A RemoteException skips setResult and finish, so the
			// activity stays open.
			if (owner.activity.service.isPlaying())
				owner.activity.togglePlayPause();
			owner.activity.setResult(0);
			owner.activity.finish();
		} catch (RemoteException remoteexception) {
			remoteexception.printStackTrace();
		}
	}
}
