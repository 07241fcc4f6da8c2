/*
 * Binder front end for TransferService. prepare resets the transfer state and starts a paged
 * browse of the device's export items. The browse responses fill the item list and set ready, and
 * transfer then queues downloads from that list. isReady reports when the last page has been
 * collected.
 */
package com.belrobex.dixim.android.digaservice;

import android.util.Log;

import com.belrobex.dixim.android.util.BrowseRequest;

import java.util.Collections;

class ITransferServiceImpl extends ITransferService.Stub {

	final TransferService transferService;

	ITransferServiceImpl(TransferService service) {
		transferService = service;
	}
	
	synchronized public boolean prepare(int period, String digaUdn,
			String digaControllerUrl) {
		// Cancels a browse still pending from an earlier prepare before the shared state is reset.
		if (transferService.helperHandle != 0) {
			transferService.releaseHelper();
		}

		transferService.transferSize = 0;
		transferService.includesPastItems = false;
		transferService.ready = false;

		transferService.items.clear();

		transferService.period = period;
		transferService.startIndex = 0;

		transferService.controlUrl = digaControllerUrl;
		transferService.udn = digaUdn;

		Log.i("ITransferServiceImpl", "prepare" + "udn=" + digaUdn);

		BrowseRequest br = new BrowseRequest(transferService.udn,
				"AV_EXPORT", transferService.controlUrl,
				transferService.startIndex, 0, "");

		// True only means the first request was sent; ready turns true later, after the last page
		// arrives.
		return transferService.sendBrowseRequest(br);
	}

	synchronized public long getTransferSize() {
		return transferService.transferSize;
	}

	synchronized public boolean isReady() {
		return transferService.ready;
	}
	
	synchronized public boolean transfer(int transferMethod, long maxSize, String dir,
			String digaUdn, String controllerUrl) {
		Log.i("transfer", "local" + "udn=" + digaUdn);
		Log.i("transfer", "lcontrolUrl=" + controllerUrl);
		Log.i("transfer", "downloadDir==" + dir);

		// transferMethod values match TransferService's SORT_* constants
		if (transferMethod == 1) {
			Collections.sort(transferService.items, new DateAscComparator(this));
		} else if (transferMethod == 2) {
			Collections.sort(transferService.items, new DateDescComparator(this));
		}

		long totalSize = 0;

		// Items are added in list order until the next one would push the total past maxSize. The
		// first item is always added, and transferMethod 0 applies no limit. Example: maxSize 100
		// with sizes 60 and 50 adds the first (total 60) and stops at the second, since 110 > 100.
		for (int n = 0; n < transferService.items.size(); n++) {
			MediaItemInfo item = (MediaItemInfo) transferService.items.get(n);

			if (n != 0 && transferMethod != 0
					&& maxSize < totalSize + item.getCleartextSize()) {
				break;
			}
			
			transferService.addDownload((MediaItemInfo) transferService.items.get(n), dir, digaUdn,
					controllerUrl);
			totalSize += item.getCleartextSize();
		}

		// Always true; a failure on a single download is only logged by addDownload.
		return true;
	}

	public int getNumberOfItems() {
		return transferService.items.size();
	}

	public boolean inculedPastTransferredItems() {
		return transferService.includesPastItems;
	}

}
