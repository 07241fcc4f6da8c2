/*
 * Leaves the music player: if something is playing it calls togglePlayPause, then finishes with
 * result code 0 (RESULT_CANCELED).
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;

class ExitPlaybackTask implements Runnable {
	final MusicPlayerActivity owner;

	ExitPlaybackTask(MusicPlayerActivity owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.service.isPlaying())
				owner.togglePlayPause();
			owner.setResult(0);
			owner.finish();
		} catch (RemoteException remoteexception) {
			// If the isPlaying call fails, the activity is not finished.
			remoteexception.printStackTrace();
		}
	}
}
