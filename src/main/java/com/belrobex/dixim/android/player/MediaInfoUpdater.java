/*
 * Runnable that passes the MediaInfo captured at construction to the service's applyMediaInfo
 * whenever it is run.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;

class MediaInfoUpdater implements Runnable {
	final MusicPlayerService service;
    final MediaInfo info;

	MediaInfoUpdater(MusicPlayerService service, MediaInfo info) {
		this.service = service;
		this.info = info;
	}

	public void run() {
		service.applyMediaInfo(info);
	}
}
