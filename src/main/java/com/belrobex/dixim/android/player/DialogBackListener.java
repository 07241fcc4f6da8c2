/*
 * Dialog button listener that cancels the dialog it is attached to, so the dialog's cancel
 * handling runs rather than a plain dismiss.
 */
package com.belrobex.dixim.android.player;

import android.content.DialogInterface;

/**
 * Listener that cancels the dialog
 */
class DialogBackListener implements DialogInterface.OnClickListener {
	final ImageViewerActivity activity;
	
	DialogBackListener(ImageViewerActivity activity){
		this.activity = activity;
	}
	
	 @Override
	 public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
	 }
}
