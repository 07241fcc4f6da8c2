/*
 * Shows a date picker for the term dialog's item. The item becomes the fragment's listener, and
 * the final callback adds the auto-download for the picked date.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DatePickerDialogFragment;

class ShowDatePickerRunnable implements Runnable {
	final TermDialogClickListener owner;
	
	ShowDatePickerRunnable(TermDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		DatePickerDialogFragment instance = new DatePickerDialogFragment();
		instance.listener = owner.item;
		// The callback keeps the fragment so it can read the selected date when it runs.
		instance.finalCallback = new AutoDownloadDatePickedRunnable(this, instance);
		instance.showDialog(owner.activity.getFragmentManager());
	}
}
