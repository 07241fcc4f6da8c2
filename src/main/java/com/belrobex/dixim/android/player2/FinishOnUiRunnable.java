/*
 * Finishes the given MoveContentsListActivity from runOnActivity; the second Activity is passed to
 * the ActivityRunnable base.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

class FinishOnUiRunnable extends com.belrobex.dixim.android.util.ActivityRunnable
{
	final MoveContentsListActivity activity;
	
	FinishOnUiRunnable(MoveContentsListActivity activity, Activity a)
	{
		super(a);
		this.activity = activity;
	}
	
	@Override
	public void runOnActivity()
	{
		activity.finish();
	}
}
