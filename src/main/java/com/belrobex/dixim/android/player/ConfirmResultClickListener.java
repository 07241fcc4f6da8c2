/*
 * Closes the video player with RESULT_OK when the bound view is clicked, so the caller receives a
 * confirmed result.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.view.View;

class ConfirmResultClickListener implements View.OnClickListener {
	final VideoPlayerActivity ctx;

	ConfirmResultClickListener(VideoPlayerActivity activity) {
		ctx = activity;
	}
	
	public void onClick(View v) {
		ctx.setResult(Activity.RESULT_OK);
		ctx.finish();
	}
}
