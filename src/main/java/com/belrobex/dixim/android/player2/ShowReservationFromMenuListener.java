/*
 * Dialog button listener tied to the list activity that starts the download reservation activity
 * for any button, using an explicit intent that carries no extras.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.content.Intent;

class ShowReservationFromMenuListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;
	
	ShowReservationFromMenuListener(DmpModeDidlObjectListActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * <p>Display the activity that shows the current reservation list.</p>
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The intent names the target class directly, so it is not resolved by action.
		final Intent intent = new Intent(activity, DownloadReservationActivity.class);
		activity.startActivity(intent);		
	}
}
