package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to dismiss the progress modal dialog.
 */
class DismissProgressRunnable implements Runnable {
	
	private final PrepareTransferTask task;
	
	/**
	 * Initialize the task with {@link PrepareTransferTask}
	 * @param task
	 */
	DismissProgressRunnable(PrepareTransferTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Posted first by onPrepareFinished, so the progress dialog closes before any result
		// dialog.
		this.task.activity.progressDialog.dismiss();
	}
}
