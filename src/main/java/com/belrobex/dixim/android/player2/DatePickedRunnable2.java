package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DatePickerDialogFragment;

class DatePickedRunnable2 implements Runnable {
	final ShowDatePickerRunnable owner;
	
	final DatePickerDialogFragment fragment;
	
	DatePickedRunnable2(ShowDatePickerRunnable owner, DatePickerDialogFragment fragment) {
		this.owner = owner;
		this.fragment = fragment;
	}

	@Override
	public void run() {		
		// The picked date goes to addAutoDownloadOn unchanged, for the item chosen in the term
		// dialog.
		final String chosenDate = fragment.getSelectedDate();
		owner.owner.activity.addAutoDownloadOn(owner.owner.item, chosenDate);
	}
}
