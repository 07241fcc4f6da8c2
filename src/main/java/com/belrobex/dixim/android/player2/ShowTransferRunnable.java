package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to select the amount of the tuner contents to transfer. This Runnable
 * is run on the UI thread.
 *
 */
class ShowTransferRunnable implements Runnable {
	
	private final PrepareTransferTask task;
	
	/**
	 * Initialize the task with {@link PrepareTransferTask}
	 * @param task
	 */
	ShowTransferRunnable(PrepareTransferTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// Chosen when items exist and the total size is at least the transfer limit in bytes.
		this.task.activity.showLimitDialog();
	}
}
