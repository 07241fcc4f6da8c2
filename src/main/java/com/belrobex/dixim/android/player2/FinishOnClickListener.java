/*
 * Finishes the activity when any dialog button is clicked, whichever button it was.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener
{
	final MoveContentsListActivity activity;
	
	FinishOnClickListener(MoveContentsListActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}

}
