/*
 * When the filter dialog has a non-empty initial term, it either reports the filter limit through
 * the activity or opens a term dialog whose three actions are wired back to this runnable.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.EditFilterDialogFragment;
import com.belrobex.dixim.android.autodownload.TermDialogFragment;

class DetailEditFilterRunnable implements Runnable {
	final DetailInfoActivity activity;
	final EditFilterDialogFragment fragment;

	DetailEditFilterRunnable(DetailInfoActivity activity, EditFilterDialogFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}
	@Override
    public void run() {    					
				// An empty term ends the run with no dialog.
				if (fragment.initialTerm.length() != 0) {
					if (activity.getAutoDownloadService()
							.isFilterLimitReached()) {
						activity.checkAllBound();
					} else {
		    			TermDialogFragment filterDialog = new TermDialogFragment();
		    			
		    			// Each action receives this runnable so it can reach both the activity and
		    			// the filter fragment.
		    			filterDialog.allTermAction = new ClearDateRunnable(this);
		    			filterDialog.todayTermAction = new TodayDateRunnable(this);
		    			filterDialog.aDayTermAction = new DatePickerRunnable(this);

		    			filterDialog.showDialog(activity.getFragmentManager());
					}
				}
	}
}
