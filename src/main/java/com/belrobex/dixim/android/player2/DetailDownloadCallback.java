/*
 * Receives an auto-download result and posts the success flag and error code to the detail
 * activity's main handler, dropping the filename.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.autodownload.DownloadResultListener;

class DetailDownloadCallback implements DownloadResultListener {
	final DetailInfoActivity activity;
	
	DetailDownloadCallback(DetailInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * 結果の処理をメインスレッドにポストします。
	 */
	@Override
	public void onResult(boolean resultCode, int errorCode, String filename) {
    	activity.getMainHandler().post(new DetailDownloadResultRunnable(
    			this, resultCode, errorCode));
	}
}
