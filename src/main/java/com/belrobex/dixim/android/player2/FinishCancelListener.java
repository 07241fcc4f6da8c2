package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * Cancelling a transfer dialog closes the transfer screen.
 */
class FinishCancelListener implements DialogInterface.OnCancelListener {
	private final DigaDialogActivity activity;

	FinishCancelListener(DigaDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
