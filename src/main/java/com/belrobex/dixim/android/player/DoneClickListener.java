/*
 * Closes the music player screen on click, reporting RESULT_OK to the caller before finishing.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final MusicPlayerActivity activity;

	DoneClickListener(MusicPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
