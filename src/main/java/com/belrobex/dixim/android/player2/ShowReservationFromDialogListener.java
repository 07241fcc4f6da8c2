/*
 * Whatever button is clicked, starts the download reservation activity with an explicit intent
 * from the list activity, ignoring both the dialog and the button index.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.content.Intent;

class ShowReservationFromDialogListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;	
	
	ShowReservationFromDialogListener(DmpModeDidlObjectListActivity activity) { 
		this.activity = activity; 
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		final Intent intent = new Intent(activity, DownloadReservationActivity.class);
		activity.startActivity(intent);
	}
	
}
