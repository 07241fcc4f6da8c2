/*
 * Dialog button listener: any click starts the download reservation screen from the detail
 * activity, ignoring the button index.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;
import android.content.Intent;

class DetailReservationPromptListener implements DialogInterface.OnClickListener {
	final DetailInfoActivity activity;
	
	DetailReservationPromptListener(DetailInfoActivity activity) {
		this.activity = activity;
	}
	/**
	 * 予約一覧を表示します。
	 */
	@Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, DownloadReservationActivity.class);
        activity.startActivity(intent);
    }
}
