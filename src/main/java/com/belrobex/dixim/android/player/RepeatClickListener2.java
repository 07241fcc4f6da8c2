/*
 * Advances the service repeat mode by one step on each click.
 */
package com.belrobex.dixim.android.player;

import android.os.RemoteException;
import android.view.View;

class RepeatClickListener2 implements View.OnClickListener {
	final MusicPlayerActivity activity;

	RepeatClickListener2(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any mode other than 1 or 2 goes to 2, and getRepeatMode is a remote call that may run
		// twice per click.
		try {
			// cycles repeat mode 2 -> 1 -> 0 -> 2
			if (activity.service.getRepeatMode() == 2)
				activity.service.setRepeatMode(1);
			else if (activity.service.getRepeatMode() == 1)
				activity.service.setRepeatMode(0);
			else
				activity.service.setRepeatMode(2);
		} catch (RemoteException ex) {
			ex.printStackTrace();
		}
	}
}
