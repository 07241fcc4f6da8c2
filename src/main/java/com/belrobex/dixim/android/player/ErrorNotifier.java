/*
 * Runnable posted to the service handler that reports an error code to the service listener,
 * releasing the player first when the code is 2.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;

class ErrorNotifier implements Runnable {
    final PlaybackEventListener outer;
    final int code;

	ErrorNotifier(PlaybackEventListener outer, int code) {
        this.outer = outer;
		this.code = code;
	}

	public void run() {
		try {
			if (code == 2)
                this.outer.service.releasePlayer();
			// With no listener set, the code is dropped, though a code of 2 has already released
			// the player.
			if (this.outer.service.listener != null)
                this.outer.service.listener.onError(code);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
}
