/*
 * Dismisses the dialog for any button, whatever the value of which, and takes no other action.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener
{
	private final VideoPlayerActivity activity;

	DismissDialogListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		dialog.dismiss();
	}
}
