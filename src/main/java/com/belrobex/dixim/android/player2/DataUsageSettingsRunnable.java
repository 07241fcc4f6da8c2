/*
 * Opens a new data usage setting dialog on the message fragment's fragment manager when it runs.
 */
package com.belrobex.dixim.android.player2;

class DataUsageSettingsRunnable implements Runnable {
	final DataUsageMsgDialogFragment fragment;

	DataUsageSettingsRunnable(DataUsageMsgDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		new DataUsageSettingDialogFragment()
				.showDialog(
						fragment.getFragmentManager());
	}
}
