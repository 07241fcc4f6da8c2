/*
 * Dialog button listener whose click handler is empty, so clicking triggers nothing from this
 * code.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final DmpModeDidlObjectListActivity activity;
    NoOpClickListener(DmpModeDidlObjectListActivity activity) { this.activity = activity; }

	@Override public void onClick(DialogInterface dialog, int which) {
	}	
}
