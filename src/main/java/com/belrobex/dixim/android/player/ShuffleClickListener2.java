/*
 * Flips the service shuffle flag on each click, reading the current value from the service first;
 * a RemoteException is only logged.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;
import android.view.View;

class ShuffleClickListener2 implements View.OnClickListener {
	final MusicPlayerActivity activity;

	ShuffleClickListener2(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			if (activity.service.isShuffle())
				activity.service.setShuffle(false);
			else
				activity.service.setShuffle(true);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
}
