/*
 * Runnable with an empty body, for a dialog action that must exist but should do nothing.
 */
package com.belrobex.dixim.android.player2;

class DataUsageNoopRunnable implements Runnable {
	final DataUsageMsgDialogFragment fragment;

	DataUsageNoopRunnable(DataUsageMsgDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// do nothing
	}
}
