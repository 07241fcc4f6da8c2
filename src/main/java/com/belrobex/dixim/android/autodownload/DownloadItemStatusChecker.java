/*
 * Scans the secure download service's list for the service's current download and records the
 * outcome in the service's downloadStatus. A matching entry with status 3 sets it to 4. No
 * matching entry sets it to 2. A match with any other status leaves it unchanged. A
 * RemoteException only prints its trace.
 */
package com.belrobex.dixim.android.autodownload;

import android.os.RemoteException;

import com.belrobex.dixim.android.util.SecureDownloadItem;

class DownloadItemStatusChecker implements Runnable {
	final AutoDownloadService	service;

	DownloadItemStatusChecker(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		// Declared outside the loop so the check after it can tell a break from a full scan.
		int i = 0;
		try {
			final int downloadListSize = this.service.secureDownloadService.getDownloadItemListSize();

			for (i = 0; i < downloadListSize; i++) {
				final SecureDownloadItem item = this.service.secureDownloadService.getDownloadItem(i);
				// A match needs both the current object id and a mode equal to lastAddedItemId, so
				// another entry for the same object with a different mode is passed over. Null
				// entries are skipped.
				if (item != null && item.getObjectId().equals(this.service.currentDownloadInfo.getObjectId())
						&& this.service.lastAddedItemId == item.getMode()) {
					if (item.getStatus() == 3) {
						this.service.downloadStatus = 4;
					}
					break;
				}
			}
			// the current item is no longer in the secure downloader's list
			if (i == downloadListSize) {
				this.service.downloadStatus = 2;
			}
		} catch (final RemoteException e) {
			e.printStackTrace();
		}
	}
}
