package com.belrobex.dixim.android.player2;

class DataUsageModeRunnable implements Runnable {
	final DataUsageSettingDialogFragment fragment;
	
	DataUsageModeRunnable(DataUsageSettingDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Only modes 0 and 1 are applied. Any other value leaves the setting unchanged.
		if (fragment.mode == 0) {
			fragment.changeAutoDataUsageSetting(0);
		} else if (fragment.mode == 1) {
			fragment.changeAutoDataUsageSetting(1);
		}
	}
}
