/*
 * Runs on the main thread to act on a download result, either opening the reservation list or
 * showing an error dialog for the code.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.autodownload.AutoDownloadDialogs;

class DetailDownloadResultRunnable implements Runnable {
	final DetailDownloadCallback owner;
	final boolean resultCode;
	final int errorCode;
	
	DetailDownloadResultRunnable(DetailDownloadCallback owner, boolean resultCode, int errorCode) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.errorCode = errorCode;
	}

	@Override
	public void run() {
		// Error code 483 takes the success path, to the reservation list rather than an error
		// dialog.
		if (resultCode
				|| errorCode == 483) {
			Intent intent = new Intent(owner.activity, DownloadReservationActivity.class);
			owner.activity.startActivity(intent);
		} else {
			AutoDownloadDialogs.showErrorDialog(owner.activity, errorCode);
		}
	}
}
