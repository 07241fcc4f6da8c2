package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * The cancel button of a transfer dialog: closes the transfer screen.
 */
class FinishClickListener implements DialogInterface.OnClickListener {
	private final DigaDialogActivity activity;

	FinishClickListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
