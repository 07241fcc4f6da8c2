package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to inform that there are no items to transfer. This Runnable
 * is run on the UI thread.
 */
class ShowEmptyTransferRunnable implements Runnable {
	private final PrepareTransferTask task;
	
	/**
	 * Initialize the task with {@link PrepareTransferTask}
	 * @param task
	 */
	ShowEmptyTransferRunnable(PrepareTransferTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Chosen when there are no items to transfer and none were transferred before.
		this.task.activity.showNoContentsDialog();
	}
}
