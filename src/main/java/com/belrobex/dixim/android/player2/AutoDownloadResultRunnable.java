package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.AutoDownloadDialogs;

class AutoDownloadResultRunnable implements Runnable {
	final AutoDownloadCallback owner;
	final boolean success;
	final int resultCode;

	AutoDownloadResultRunnable(AutoDownloadCallback owner, boolean success,
			int resultCode) {
		this.owner = owner;
		this.success = success;
		this.resultCode = resultCode;
	}
	
	@Override
	public void run() {
		// On failure resultCode picks the error dialog; on success showAddAutoDownloadDialog runs for the
		// item.
		if (!success) {
			AutoDownloadDialogs.showErrorDialog(owner.activity, resultCode);
		} else {
			owner.activity.showAddAutoDownloadDialog(owner.item);
		}
	}
}
