/*
 * Pairs a FutureTask with a retry counter. nextAttempt increments before returning, so the first
 * call gives 1. setTask swaps in a replacement task.
 */
package com.belrobex.dixim.android.player2;

import java.util.concurrent.FutureTask;

class FutureTaskHolder {
	private int attempts;
	private FutureTask task;

	public FutureTaskHolder(FutureTask task) {
		this.attempts = 0;
		this.task = task;
	}

	public int nextAttempt() {
		this.attempts = this.attempts+1;
		return this.attempts;
	}

	public FutureTask getTask() {
		return task;
	}

	public void setTask(FutureTask task) {
		this.task = task;
	}
	
}
