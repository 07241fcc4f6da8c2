/*
 * Listener for a detail-screen dialog button; its click adds nothing to the dialog's standard
 * dismissal.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DetailNeutralListener implements DialogInterface.OnClickListener {
	final DetailInfoActivity activity;
	
    DetailNeutralListener(DetailInfoActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
