/*
 * Stores the clicked item index, unchanged, as the "VIDEO_CONTINUOUS" setting through the
 * activity's settings store, then cancels the dialog.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.DialogInterface;

class ContinuousDialogClickListener implements DialogInterface.OnClickListener
{
	private final VideoPlayerActivity activity;

	ContinuousDialogClickListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		activity.settingsStore.putInt(activity.getContentResolver(), "VIDEO_CONTINUOUS", which);
		dialog.cancel();
	}
}
