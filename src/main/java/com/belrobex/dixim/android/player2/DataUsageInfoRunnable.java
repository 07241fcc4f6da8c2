/*
 * Runnable that opens the settings screen through the dialog fragment's static helper, using the
 * fragment's current host activity.
 */
package com.belrobex.dixim.android.player2;

class DataUsageInfoRunnable implements Runnable {
	final DataUsageMsgDialogFragment fragment;

	DataUsageInfoRunnable(DataUsageMsgDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		DataUsageMsgDialogFragment.openSettings(fragment.getActivity());
	}

}
