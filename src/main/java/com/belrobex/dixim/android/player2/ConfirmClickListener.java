/*
 * Dialog button listener that asks the activity to schedule a refresh whenever a button it is
 * attached to is clicked.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DmpModeDidlObjectListActivity activity;
    ConfirmClickListener(DmpModeDidlObjectListActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.scheduleRefresh();
	}
}
