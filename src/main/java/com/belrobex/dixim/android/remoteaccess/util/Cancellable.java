/*
 * Callback that CancelAwareTask invokes when a Future wrapping the implementing Callable is
 * cancelled.
 */
package com.belrobex.dixim.android.remoteaccess.util;

/**
 * {@link com.belrobex.dixim.android.remoteaccess.util.CancelAwareExecutor}上で実行された場合、
 * TaskをCancelした際に通知を受けるインターフェース。
 */
public interface Cancellable {
	void onCancel();
}
