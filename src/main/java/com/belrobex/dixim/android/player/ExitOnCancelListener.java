/*
 * However a dialog gets cancelled, ends the player activity with RESULT_CANCELED, so the caller
 * sees that nothing was chosen.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener {
	final VideoPlayerActivity ctx;

	ExitOnCancelListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onCancel(DialogInterface dialog) {
		ctx.setResult(Activity.RESULT_CANCELED);
		ctx.finish();
	}
}
