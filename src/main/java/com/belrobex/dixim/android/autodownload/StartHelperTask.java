/*
 * Starts the helper off the main thread and sets helper state 2 only after start() returns.
 */
package com.belrobex.dixim.android.autodownload;

import android.os.AsyncTask;

class StartHelperTask extends AsyncTask<Void, Void, Void> {
	final AutoDownloadService	service;

	StartHelperTask(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	protected Void doInBackground(final Void... params) {
		this.service.helper.start();
		this.service.setHelperState(2);
		return null;
	}
}
