/*
 * Cancels the dialog on any button; cancel, unlike dismiss, also runs any OnCancelListener set on
 * the dialog, such as ExitOnCancelListener.
 */
package com.belrobex.dixim.android.player;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity ctx;

	DialogCancelListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
