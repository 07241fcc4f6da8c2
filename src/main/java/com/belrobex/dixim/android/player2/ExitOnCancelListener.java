/*
 * Finishes the activity when the dialog is cancelled, for example with the back key.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class ExitOnCancelListener implements DialogInterface.OnCancelListener
{
	final MoveContentsListActivity activity;
	
	ExitOnCancelListener(MoveContentsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog)
	{
		activity.finish();
	}
}
