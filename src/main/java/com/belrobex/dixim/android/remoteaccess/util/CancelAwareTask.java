/*
 * FutureTask that notifies its Cancellable callable before the normal FutureTask cancellation
 * runs.
 */
package com.belrobex.dixim.android.remoteaccess.util;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * {@link com.belrobex.dixim.android.remoteaccess.util.CancelAwareExecutor}にて、
 * {@link com.belrobex.dixim.android.remoteaccess.util.Cancellable}インターフェースのサポートに使用される。
 */
class CancelAwareTask extends FutureTask {
	final Callable task;
	final CancelAwareExecutor executor;
	
	CancelAwareTask(CancelAwareExecutor executor, Callable callable, Callable task) {
		super(callable);
		this.executor = executor;
		this.task = task;
	}
	
	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		boolean cancelled;
		try {
			((Cancellable) task).onCancel();
		}
		finally {
			// This runs in finally so the future still cancels if onCancel throws. onCancel runs
			// even when the task has already finished and this returns false.
			cancelled = super.cancel(mayInterruptIfRunning);
		}
		return cancelled;
	}
}
