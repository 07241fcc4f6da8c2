/*
 * Dialog button listener for the detail screen whose click adds no action beyond the dialog's
 * standard dismissal.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DetailCancelListener implements DialogInterface.OnClickListener {
	final DetailInfoActivity activity;

	DetailCancelListener(DetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        // nothing
    }
}
