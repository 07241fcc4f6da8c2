/*
 * Dialog button listener that starts the download reservation activity from the list activity,
 * whichever button was pressed. The dialog and button arguments are not read.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.content.Intent;

class ShowReservationClickListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;	
	
	ShowReservationClickListener(DmpModeDidlObjectListActivity activity) { this.activity = activity; }
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		final Intent intent = new Intent(activity, DownloadReservationActivity.class);
		activity.startActivity(intent);
	}
	
}
