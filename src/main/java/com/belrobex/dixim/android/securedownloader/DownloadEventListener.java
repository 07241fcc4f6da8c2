/*
 * Receives task events for the service: progress refreshes the notification, and each result is
 * passed to finishItem.
 */
package com.belrobex.dixim.android.securedownloader;

import com.belrobex.dixim.android.player2.DownloadedContent;
import com.belrobex.dixim.android.player2.DownloadedContentsManager;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.SecureDownloadItem;
import com.belrobex.dixim.android.util.TaskListener;

class DownloadEventListener implements TaskListener {
    final SecureDownloadService service;    
    DownloadEventListener(SecureDownloadService service) {
    	this.service = service;
    }

	@Override
	public void onProgress() {
		service.refreshNotification();
	}

	@Override
	public void onResult(ProgressItem item, boolean isSuccess) {
		// Only a successful item is recorded as downloaded content, built from its device UDN,
		// object id, parent id and saved local path, with the false flag passed as given.
		if (isSuccess) {
			SecureDownloadItem di = (SecureDownloadItem)item;
			DownloadedContent downloadedContent = new DownloadedContent(di.getDeviceUdn(),di.getObjectId(), di.getParentId( ),Boolean.valueOf(false ),di.getLocalPath());
            DownloadedContentsManager.getInstance(service).saveContent(downloadedContent);			
		};
		// finishItem runs on both outcomes, after the save above.
		service.finishItem(item,isSuccess);		
	}        
}
