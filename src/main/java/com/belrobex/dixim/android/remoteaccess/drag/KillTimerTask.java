/*
 * Waits one minute and then, unless its thread was interrupted in the meantime, logs and kills the
 * current process.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class KillTimerTask implements Runnable {
	final DragCPDaemonService daemon;

	KillTimerTask(DragCPDaemonService d) {
		daemon = d;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(60000L);
		} catch (InterruptedException ex) {
			// Restores the interrupt flag so the check below sees it; Thread.interrupted() then
			// reads the flag and clears it.
			Thread.currentThread().interrupt();
		}
		if (Thread.interrupted()) {
			daemon.logger.fine("onDestroy success. killTimer interrupted.");
		} else {
			daemon.logger.severe("KillTimer triggered.");
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
