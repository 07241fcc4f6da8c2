/*
 * Relays download task events to DownloadService. Progress ticks become a broadcast update. A
 * successful result is scanned and recorded in DownloadedContentsManager before the service
 * finishes the item.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.TaskListener;

/**
 * プログレスリスナ
 * 
 */
class DownloadProgressListener implements TaskListener {
    final DownloadService service;

    DownloadProgressListener(DownloadService s) {
        service = s;
    }
    
	@Override
	public void onProgress() {
		service.broadcastUpdate();
	}

	@Override
	public void onResult(ProgressItem item, boolean success) {	    
	    if(success) {
	        final DownloadItem item2 = (DownloadItem)item;
            service.scanDownloadedFile(item2);

            final DownloadedContentsManager manager = DownloadedContentsManager.getInstance(service);
            manager.saveContent(new DownloadedContent(item2.getDeviceUdn(), item2.getObjectId(), item2.getParentId(), false, item2.getFilePath()));
	    }
		// Runs for failures too, so failed items are finished as well.
		service.finishItem(item, success);
	}
}
