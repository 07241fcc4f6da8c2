/*
 * Listener that InitReservationRunnable attaches to its init request; it keeps that runnable and
 * drops every result unread.
 */
package com.belrobex.dixim.android.autodownload;

class NoOpResultListenerC implements DownloadResultListener {
	final InitReservationRunnable	outer;

	NoOpResultListenerC(final InitReservationRunnable outer) {
		super();
		this.outer = outer;
	}

	@Override
	public void onResult(final boolean success, final int resultCode, final String text) {
	}
}
