/*
 * Dialog button handler that clears the activity's skipSettingDialog reference and then dismisses
 * the dialog, whichever button was pressed, so the activity no longer holds it.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
	final DmcVideoControllerActivity activity;

	ClearDialogClickListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dia, int whichButton) {
		activity.skipSettingDialog = null;
		dia.dismiss();
	}
}
