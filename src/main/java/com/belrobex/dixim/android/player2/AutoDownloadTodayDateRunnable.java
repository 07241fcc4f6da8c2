/*
 * Adds an auto-download for the term dialog's item, limited to today's date in the device's
 * current time zone.
 */
package com.belrobex.dixim.android.player2;

import android.text.format.Time;

class AutoDownloadTodayDateRunnable implements Runnable {
	final TermDialogClickListener owner;
	
	AutoDownloadTodayDateRunnable(TermDialogClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		
		// Time.month counts from 0, so month 2 and monthDay 7 become "-03-07" after the year. Both
		// fields are zero-padded to two digits.
		String dateString = String.format("%d-%02d-%02d", today.year, today.month + 1, today.monthDay);
		owner.activity.addAutoDownloadOn(owner.item, dateString);
	}
}
