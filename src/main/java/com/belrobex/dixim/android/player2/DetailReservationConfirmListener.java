/*
 * Dialog button listener that opens the download reservation list from the detail activity,
 * whatever button index is reported.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.content.Intent;

class DetailReservationConfirmListener implements DialogInterface.OnClickListener {
	final DetailInfoActivity activity;

	DetailReservationConfirmListener(DetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DownloadReservationActivity.class);
        activity.startActivity(intent);
    }
}
