/*
 * Sets the computed size text on the task's TextView when runOnActivity runs, and does nothing if
 * the task has no view.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class SizeTextUpdater extends ActivityRunnable
{
	final FolderSizeTask task;
	final String text;
	
	SizeTextUpdater(FolderSizeTask task, Activity activity, String text)
	{
		super(activity);
		this.task = task;
		this.text = text;
	}
	
	@Override
	protected void runOnActivity()
	{
		if (task.sizeView != null)
			task.sizeView.setText(text);
	}
}
