package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * The button of a transfer message: opens the settings and closes the transfer screen.
 */
class OkAndFinishListener implements DialogInterface.OnClickListener {
	private final DigaDialogActivity activity;

	OkAndFinishListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.openSettings();
		activity.finish();
	}
}
