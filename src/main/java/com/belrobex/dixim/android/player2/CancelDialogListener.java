/*
 * Dialog button listener that cancels its dialog. Cancelling also fires any cancel listener set on
 * that dialog.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;

	CancelDialogListener(DmpModeDidlObjectListActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
