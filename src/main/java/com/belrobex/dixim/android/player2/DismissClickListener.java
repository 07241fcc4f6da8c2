/*
 * Dialog button listener whose click handler does nothing, so any closing is left to the dialog
 * itself.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final DmpModeDidlObjectListActivity activity;
	DismissClickListener(DmpModeDidlObjectListActivity activity) { this.activity = activity; }

	@Override public void onClick(DialogInterface dialog, int which) {
	}
}
