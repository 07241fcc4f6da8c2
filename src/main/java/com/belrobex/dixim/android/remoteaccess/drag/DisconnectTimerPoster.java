/*
 * Runnable that, wherever it runs, posts a fresh DisconnectTimerTask to the daemon's handler so
 * the stop work runs there.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class DisconnectTimerPoster implements Runnable {
	final DragCPDaemonService daemon;

	DisconnectTimerPoster(DragCPDaemonService d) {
		daemon = d;
	}

	@Override
	public void run() {
		DisconnectTimerTask task = new DisconnectTimerTask(this);
		daemon.getHandler().post(task);
	}
}
