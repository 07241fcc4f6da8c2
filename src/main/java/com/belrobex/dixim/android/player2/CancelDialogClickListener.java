/*
 * Dialog button handler that cancels its dialog whatever the button index, so the dialog's cancel
 * listener also runs.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
		final ProgressListActivity activity;
		
		CancelDialogClickListener(ProgressListActivity activity) {
			this.activity = activity;
		}
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
