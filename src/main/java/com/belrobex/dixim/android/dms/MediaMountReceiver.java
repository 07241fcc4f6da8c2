/*
 * Reacts to storage broadcasts for the DMS service. When the event's storage path is a prefix of
 * the DMS file directory, a mount sets the service state and any other event tears the server
 * down. For other storage, mount, unmount and eject events restart a running server. Every event
 * is then passed to the storage directory manager.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This class receive mount request of media storage.
 *
 */
class MediaMountReceiver extends BroadcastReceiver {

	final DmsService service;
	
	MediaMountReceiver(DmsService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// IntentのgetData()をSourceDirのpathと比較する。
		String sourceDirPath = DmsService
				.getDmsFile(context, null).getAbsolutePath();
		String targetDir = intent.getData().getPath();
		
		// This is a plain string prefix test: a DMS path of /mnt/sdcard/dms matches an event path
		// of /mnt/sdcard.
		if( sourceDirPath.startsWith(targetDir) ) {
			
			if( intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) ) {
				// mount
				service.setState(0);
			} else {
				// unmount, eject, etc.
				service.stopDms();
				service.freeDms();
				
				service.setState(5);
			}
		} else {
			// on other storage events, a running DMS service will be restarted.
			if( intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED) ) {
				if(DmsService.isRunning()) {
					service.stopDms();
					service.freeDms();
					service.startDms();
				}
			} else if( intent.getAction().equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
				if(DmsService.isRunning()) {
					service.stopDms();
					service.freeDms();
					service.startDms();
				}
			} else if( intent.getAction().equals(Intent.ACTION_MEDIA_EJECT)) {
				if(DmsService.isRunning()) {
					service.stopDms();
					service.freeDms();
					service.startDms();
				}
			}
		}
		StorageDirectoryManager.getInstance(context).onStorageEvent(context, intent);
	}
}
