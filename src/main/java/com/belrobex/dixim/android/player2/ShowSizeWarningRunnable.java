package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to show the start confirmation. This Runnable
 * is run on the UI thread.
 *
 */
class ShowSizeWarningRunnable implements Runnable {
	
	private final PrepareTransferTask task;
	
	/**
	 * Initialize the task with {@link PrepareTransferTask}
	 * @param task
	 */
	ShowSizeWarningRunnable(PrepareTransferTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		// Chosen when the total transfer size is below the transfer limit in bytes.
		this.task.activity.showStartConfirm();
	}
}
