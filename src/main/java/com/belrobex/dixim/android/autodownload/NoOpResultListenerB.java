/*
 * DownloadResultListener that drops every result, so the success flag, code and text of that
 * request go unread.
 */
package com.belrobex.dixim.android.autodownload;

class NoOpResultListenerB implements DownloadResultListener {
	final AutoDownloadService	service;

	NoOpResultListenerB(final AutoDownloadService service) {
		super();
		this.service = service;
	}

	@Override
	public void onResult(final boolean success, final int resultCode, final String text) {
	}
}
