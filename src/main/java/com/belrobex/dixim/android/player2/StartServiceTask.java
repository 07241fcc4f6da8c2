/*
 * Starts the DMS service on a background thread; a RemoteException is only printed, so the caller
 * gets no sign that the start failed.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.os.RemoteException;

class StartServiceTask extends AsyncTask<Void, Void, Void> {
	final ActionBarHostActivity activity;

	StartServiceTask(ActionBarHostActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		try {
			activity.getDmsService().start();
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return null;
	}
}
