/*
 * Saves the tapped dialog entry as the VIDEO_CONTINUOUS setting, then closes the dialog.
 */
package com.belrobex.dixim.android.player;

import android.content.DialogInterface;

class ContinuousDialogListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivity ctx;

	ContinuousDialogListener(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// For a list item, which is its zero-based position, so picking the first entry stores 0.
		ctx.settingsStore.putInt(ctx.getContentResolver(), "VIDEO_CONTINUOUS", which);
		dialog.cancel();
	}
}
