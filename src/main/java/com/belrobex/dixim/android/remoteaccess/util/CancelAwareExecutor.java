/*
 * Thread pool whose task factory wraps any Callable that also implements Cancellable in a
 * CancelAwareTask, so cancelling the returned Future first calls that callable's onCancel. Other
 * callables get the standard FutureTask. newSingleThread builds a one-thread instance with an
 * unbounded queue.
 */
package com.belrobex.dixim.android.remoteaccess.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * {@link com.belrobex.dixim.android.remoteaccess.util.Cancellable}インターフェースを実装するTaskを動作させる場合、
 * 該当TaskをCancelした際に{@link com.belrobex.dixim.android.remoteaccess.util.Cancellable#onCancel()}を呼び出すExecutor。
 */
public class CancelAwareExecutor extends ThreadPoolExecutor {
	
	public CancelAwareExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
			TimeUnit unit, BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}
	
	/**
	 * タスクがシンプルなCallableの場合は通常のRunnableFutureを、
	 * Cancellableを実装したCallableの場合はキャンセル時にCancellableのonCancelを呼び出すCancelAwareTaskを返す。
	 */
	@Override
	protected RunnableFuture newTaskFor(Callable callable) {
		// Only Callable submissions pass through this overload; Runnables given to submit go
		// through the separate newTaskFor(Runnable, T) and never get onCancel.
		if (callable instanceof Cancellable) {
			// キャンセル時にonCancelを呼び出すCancelAwareTask
			Callable callable2 = (Callable) callable;
			return new CancelAwareTask(this, callable2, callable2);
		} else {
			return super.newTaskFor(callable);
		}
	}

	
	/**
	 * 単一スレッドで動作するExecutorServiceを生成します。
	 */
	public static ExecutorService newSingleThread() {
		return new CancelAwareExecutor(1, 1,
				0L, TimeUnit.MILLISECONDS,
				new LinkedBlockingQueue<Runnable>());
	}
}
