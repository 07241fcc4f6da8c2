/*
 * Receives an auto-download result and posts an AutoDownloadResultRunnable to the main handler,
 * which shows either the error dialog or the add dialog for item; msg is not passed on.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DownloadResultListener;

class AutoDownloadCallback implements DownloadResultListener {
	final DmpModeDidlObjectListActivity activity;
	final DmpDidlObject item;

	AutoDownloadCallback(DmpModeDidlObjectListActivity activity, DmpDidlObject item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onResult(boolean result, int errorCode, String msg) {
		activity.getMainHandler().post(new AutoDownloadResultRunnable(this, result, errorCode));
	}
}
