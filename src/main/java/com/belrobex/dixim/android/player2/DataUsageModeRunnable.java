/*
 * Applies the setting dialog's checked choice when it runs.
 */
package com.belrobex.dixim.android.player2;

class DataUsageModeRunnable implements Runnable {
	final DataUsageSettingDialogFragment fragment;
	
	DataUsageModeRunnable(DataUsageSettingDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Only indices 0 and 1 are applied; any other value does nothing.
		if (fragment.checkedItem == 0) {
			fragment.applyResolutionChoice(0);
		} else if (fragment.checkedItem == 1) {
			fragment.applyResolutionChoice(1);
		}
	}
}
