/*
 * Saves the term from the edit filter dialog as an auto-download filter, then posts the opening of
 * the reservation list to the main handler. An empty term skips saving but still opens the list.
 * When the filter limit is reached, an error is shown and the list is not opened.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.autodownload.EditFilterDialogFragment;

class SaveFilterRunnable implements Runnable {
	final DmpModeDidlObjectListActivity activity;
	final EditFilterDialogFragment fragment;

	SaveFilterRunnable(DmpModeDidlObjectListActivity activity, EditFilterDialogFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	
	@Override public void run() {
		final AutoDownloadService autoDownloadService = activity.getAutoDownloadService();
		
		if (fragment.initialTerm.length() != 0) {
			// The limit is checked before adding, so a full filter list ends the whole run.
			if (activity.getAutoDownloadService().isFilterLimitReached()) {
				activity.showFilterLimitError();
				return;
			}
			
			autoDownloadService.addFilter(fragment.initialTerm);
		}
		
		activity.getMainHandler().post(new OpenReservationRunnable(this));
	}
}
