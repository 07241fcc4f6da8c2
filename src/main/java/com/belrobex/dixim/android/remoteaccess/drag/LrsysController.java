/*
 * Wraps starting and stopping of lrsys behind a started flag, so repeated start or stop calls
 * reach the library only once. All three methods share the instance lock, so restart runs as one
 * step.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class LrsysController {
	final DragCPDaemonService daemon;
	public boolean started;

	LrsysController(DragCPDaemonService d) {
		daemon = d;
		started = false;
	}

	public synchronized boolean start() {
		boolean result = true;

		if (!started) {
			// The flag is set before the native call, so after a failed start, stop() still calls
			// stopLrsys.
			started = true;
			if (DragCPRemoteAccess.startLrsys() == false) {
				daemon.startupErrorCode = DragCPRemoteAccess.getLastError();
				daemon.logger.fine("drag_cp_lrsys_start failed. error = " + daemon.startupErrorCode);
				result = false;
			}
		}

		return result;
	}

	public synchronized void stop() {
		if (started) {
			started = false;
			daemon.logger.fine("call drag_cp_lrsys_stop");
			DragCPRemoteAccess.stopLrsys();
		}
	}

	public synchronized void restart() {
		stop();
		start();
	}
}
