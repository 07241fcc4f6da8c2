/*
 * Dialog button listener that holds a SecureDownloadHelper reference; its onClick ignores both the
 * dialog and the button pressed.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class DialogClickHandler implements DialogInterface.OnClickListener {
	final SecureDownloadHelper dialog;
	
	DialogClickHandler(SecureDownloadHelper dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
