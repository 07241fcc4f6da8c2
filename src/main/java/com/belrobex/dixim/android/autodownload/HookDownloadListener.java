/*
 * ReservationCodeResolver hook that logs the item id and DIDL XML. It then passes them, with the
 * URI, to the service's downloadAndWait and returns that call's result unchanged.
 */
package com.belrobex.dixim.android.autodownload;

import android.util.Log;

class HookDownloadListener implements ReservationCodeResolver {
	final AutoDownloadService	service;

	HookDownloadListener(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public int resolve(final String didlXml, final int itemId, final String uri) {
		Log.i("AutoDown", "hookDown itemId=" + itemId);
		Log.i("AutoDown", "hookDown didlXml=" + didlXml);
		return this.service.downloadAndWait(didlXml, itemId, uri);
	}
}
