/*
 * Stops the helper off the main thread and sets helper state 3 only after stop() returns,
 * mirroring StartHelperTask.
 */
package com.belrobex.dixim.android.autodownload;

import android.os.AsyncTask;

class StopHelperTask extends AsyncTask<Void, Void, Void> {
	final AutoDownloadService	service;

	StopHelperTask(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		this.service.helper.stop();
		this.service.setHelperState(3);
		return null;
	}
}
