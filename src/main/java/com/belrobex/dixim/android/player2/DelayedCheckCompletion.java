/*
 * When run, asks the task's activity to show the browse error dialog.
 */
package com.belrobex.dixim.android.player2;

class DelayedCheckCompletion implements Runnable
{
	final DelayedCheckTask task;
	
	DelayedCheckCompletion(DelayedCheckTask task)
	{
		this.task = task;
	}
	
	@Override
	public void run()
	{
		task.activity.showBrowseErrorDialog();
	}
}
