/*
 * Serializes start, stop and restart of remote access on one worker thread. The public methods
 * only queue reusable task objects, and those tasks call back into startRemoteAccess and
 * stopRemoteAccess, which drive the native library and report state numbers to the daemon. Once
 * shutdown has run, further start, stop and restart requests are ignored.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class RemoteAccessSubSystem {
	final DragCPDaemonService daemon;
	private ThreadPoolExecutor executor;
	private volatile boolean shutdown;
	private Runnable startTask;
	private Runnable stopTask;
	volatile boolean restarting;
	private Runnable restartTask;
	
	RemoteAccessSubSystem(DragCPDaemonService d) {
		daemon = d;
		// One core thread, one maximum thread and an unbounded queue, so tasks run strictly one at
		// a time in the order they were submitted.
		executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
		shutdown = false;
		startTask = new RemoteAccessStartTask(this);
		stopTask = new RemoteAccessStopTask(this);
		restarting = false;
		restartTask = new RemoteAccessRestartTask(this);
	}

	final boolean startRemoteAccess() {
		boolean result = false;

		if (!shutdown) {
			if (!daemon.isReady()) {
				// When the daemon is not ready, nothing is started and true is still returned.
				result = true;
			} else {
				// State 2 is reported before the native start. Success reports 3; failure records
				// the library error, reports connection state 4, undoes the partial start and
				// reports 1.
				daemon.notifyStateChange(2);
				daemon.startupErrorCode = 0;
				daemon.natTypeErrorCode = 0;
				daemon.logger.fine("call drag_cp_rasys_start");
				result = DragCPRemoteAccess.startRasys(new ConnectionStatusListener(this));
				if (result) {
					daemon.logger.fine("drag_cp_rasys_start success.");
					daemon.notifyStateChange(3);
				} else {
					daemon.startupErrorCode = DragCPRemoteAccess.getLastError();
					daemon.logger.fine("drag_cp_rasys_start failed. error = " + daemon.startupErrorCode);
					daemon.notifyConnectionStateChange(4);
					DragCPRemoteAccess.stopRasys();
					daemon.notifyStateChange(1);
				}
			}
		}
		return result;
	}

	final void stopRemoteAccess() {
		if (daemon.isRegistered()) {
			daemon.notifyStateChange(4);
			daemon.logger.fine("call drag_cp_rasys_stop");
			DragCPRemoteAccess.stopRasys();
			daemon.notifyStateChange(1);
		}
	}

	public synchronized void shutdown() {
		daemon.logger.fine("RemoteAccessSubSystem shutdown.");

		if (!shutdown) {
			shutdown = true;
			executor.shutdown();
			try {
				executor.awaitTermination(30, TimeUnit.SECONDS);
			} catch (InterruptedException ex) {}
			// After waiting up to 30 seconds the executor is dropped; the shutdown flag keeps
			// later calls from dereferencing it.
			executor = null;
		}
	}

	public synchronized boolean start() {
		boolean result = false;

		daemon.logger.fine("RemoteAccessSubSystem start.");
		if (!shutdown) {
			try {
				executor.execute(startTask);
				result = true;
			} catch (RejectedExecutionException ex) {
				daemon.logger.throwing(getClass().getSimpleName(), "start", ex);
			}
		}
		return result;
	}

	public synchronized void stop() {
		daemon.logger.fine("RemoteAccessSubSystem stop.");
		if (!shutdown) {
			try {
				executor.execute(stopTask);
			} catch (RejectedExecutionException ex) {
				daemon.logger.throwing(getClass().getSimpleName(), "stop", ex);
			}
		}
	}

	final synchronized void restart() {
		if (!shutdown) {
			try {
				// Removing any restart still in the queue keeps at most one restart waiting. A new
				// one is skipped only when nothing else is queued and a restart is in its stop
				// phase.
				executor.remove(restartTask);
				if (executor.getQueue().isEmpty() && restarting) {
					// A restart is already running and nothing is queued after it.
				} else {
					executor.execute(restartTask);
				}
			} catch (RejectedExecutionException ex) {
				daemon.logger.throwing(getClass().getSimpleName(), "restart", ex);
			}
		}
	}
}
