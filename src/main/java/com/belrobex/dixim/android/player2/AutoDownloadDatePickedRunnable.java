/*
 * Runs after the user picks a date in the date picker dialog. It reads the chosen date string from
 * the fragment and adds an auto-download for the item held by the term dialog listener, reached
 * through ShowDatePickerRunnable.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DatePickerDialogFragment;

class AutoDownloadDatePickedRunnable implements Runnable {
	final ShowDatePickerRunnable owner;
	
	final DatePickerDialogFragment fragment;
	
	AutoDownloadDatePickedRunnable(ShowDatePickerRunnable owner, DatePickerDialogFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
	}

	@Override
	public void run() {		
		final String chosenDate = fragment.getSelectedDate();
		owner.owner.activity.addAutoDownloadOn(owner.owner.item, chosenDate);
	}
}
