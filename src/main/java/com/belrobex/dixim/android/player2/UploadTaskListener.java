/*
 * Forwards upload task events to UploadService. Each progress tick refreshes the notification and
 * broadcasts an update, and a finished item goes to finishItem with its success flag.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.TaskListener;

class UploadTaskListener implements TaskListener {
	final UploadService service;

	UploadTaskListener(UploadService service) {
		this.service = service;
	}

	@Override
	public void onProgress() {
		// Bring up notification to notify user of progress
		service.refreshNotification();
		service.broadcastUpdate();
    }

	@Override
	public void onResult(ProgressItem uploadItem, boolean succeed) {					
		service.finishItem(uploadItem, succeed);
	}
}
