/*
 * On click, shows the term dialog for the item and gives it three actions, each adding an
 * auto-download for the same item. The choices are no date, today's date, or a date picked in a
 * date picker. Each action reaches the activity and the item through this listener.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

import com.belrobex.dixim.android.autodownload.TermDialogFragment;

class TermDialogClickListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;

	TermDialogClickListener(DmpModeDidlObjectListActivity activity, DmpDidlObject item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final TermDialogFragment instance = new TermDialogFragment();
		instance.listener = item;
		instance.allTermAction = new NoDateRunnable(this);
		instance.todayTermAction = new AutoDownloadTodayDateRunnable(this);
		instance.aDayTermAction = new ShowDatePickerRunnable(this);

		instance.showDialog(activity.getFragmentManager());
	}
}
