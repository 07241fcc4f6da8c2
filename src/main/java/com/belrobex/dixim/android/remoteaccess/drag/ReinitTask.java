/*
 * Runnable that asks the daemon to reload its white list when it runs.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class ReinitTask implements Runnable {
	final DragCPDaemonService daemon;

	ReinitTask(DragCPDaemonService d) {
		daemon = d;
	}

	@Override
	public void run() {
		daemon.loadWhiteList();
	}
}
