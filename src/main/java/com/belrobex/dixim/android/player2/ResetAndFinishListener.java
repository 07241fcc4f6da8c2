package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * The start button of the transfer confirmation: transfers with no limit option (0) and closes the transfer screen.
 */
class ResetAndFinishListener implements DialogInterface.OnClickListener {
	private final DigaDialogActivity activity;

	ResetAndFinishListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.transferContent(0);
		activity.finish();
	}
}
