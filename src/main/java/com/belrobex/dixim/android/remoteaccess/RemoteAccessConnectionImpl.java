/*
 * Handle given to clients for one connection attempt running on the service's connect executor.
 * waitComplete blocks for up to the timeout and maps the task's ConnectResult, or the way the wait
 * failed, to an int code. It updates the service's error count and cancels the task unless the
 * code is 1 or 0. getDragCpErrorCode then reports the detail saved from a -3 result.
 */
package com.belrobex.dixim.android.remoteaccess;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * リモートアクセスの接続処理を表します。
 */
class RemoteAccessConnectionImpl extends RemoteAccessConnection.Stub {
	final RemoteAccessService service;
	private final Future connectionTask;
	private int errorCode = 0;

	public RemoteAccessConnectionImpl(RemoteAccessService service, Future task) {
		this.service = service;
		this.connectionTask = task;
	}

	@Override
	public int waitComplete(long timeout) {
		int ret = -1;
		// Cleared on each wait so that a detail from an earlier -3 result is not reported again.
		this.errorCode = 0;
		try {
			this.service.logger.fine("waitComplete ...");
			ConnectResult result = (ConnectResult)this.connectionTask.get(timeout, TimeUnit.MILLISECONDS);
			ret = result.getCode();
			this.service.logger.fine("ret = " + ret);
			if (ret == -3) {
				this.errorCode = result.getDetail();
				this.service.handleErrorCode(this.errorCode);
			} else {
				// Any code other than -3 resets the service's run of consecutive errors that
				// handleErrorCode counts.
				this.service.errorCount = 0;
			}
		} catch (InterruptedException e) {
			this.service.logger.info("InterruptedException.");
			ret = 2;
		} catch (CancellationException e) {
			this.service.logger.info("CancellationException.");
			ret = 2;
		} catch (ExecutionException e) {
			this.service.logger.info("ExecutionException.");
			ret = -1;
		} catch (TimeoutException e) {
			this.service.logger.info("TimeoutException.");
			// A timeout leaves the task running, so the caller can call waitComplete again.
			ret = 0;
		} finally {
			// 1: connected, 0: timed out; anything else aborts the task
			if (ret != 1 && ret != 0) {
				cancel();
			}
		}

		return ret;
	}

	@Override
	public void cancel() {
		this.service.logger.fine("cancel.");
		this.connectionTask.cancel(true);
	}

	@Override
	public int getDragCpErrorCode() {
		return this.errorCode;
	}
}
