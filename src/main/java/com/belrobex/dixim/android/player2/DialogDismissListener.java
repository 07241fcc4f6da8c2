/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final DmcVideoControllerActivity activity;
	
	DialogDismissListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dia, int whichButton) {
		dia.dismiss();
	}
}
