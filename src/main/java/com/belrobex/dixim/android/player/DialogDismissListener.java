/*
 * Closes the dialog with dismiss, which, unlike cancel, does not invoke an OnCancelListener such
 * as ExitOnCancelListener.
 */
package com.belrobex.dixim.android.player;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity ctx;

	DialogDismissListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
