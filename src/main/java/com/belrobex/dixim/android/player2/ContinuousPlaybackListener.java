/*
 * Saves the clicked option index under the VIDEO_CONTINUOUS setting, then cancels the dialog; the
 * index is stored as is, so the option order defines the saved value.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ContinuousPlaybackListener implements DialogInterface.OnClickListener {
	final DmcVideoControllerActivity activity;

	ContinuousPlaybackListener(DmcVideoControllerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.settingsStore.putInt(activity.getContentResolver(), "VIDEO_CONTINUOUS", which);
		dialog.cancel();
	}
}
