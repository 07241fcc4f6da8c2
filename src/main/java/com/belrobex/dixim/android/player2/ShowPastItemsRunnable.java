package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to inform that there are previously transferred tuner items. This Runnable
 * is run on the UI thread.
 *
 */
class ShowPastItemsRunnable implements Runnable {
	private final PrepareTransferTask task;
	
	/**
	 * Initialize the task with {@link PrepareTransferTask}
	 * @param task
	 */
	ShowPastItemsRunnable(PrepareTransferTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Chosen when there are no items to transfer but some were transferred before.
		this.task.activity.showPastTransferredDialog();
	}
}
