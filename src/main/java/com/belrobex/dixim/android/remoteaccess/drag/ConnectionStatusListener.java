/*
 * Receives connection status codes from the remote access library. On status 4 it records the
 * library's last error in the daemon, and it forwards every nonzero status to the daemon's
 * connection-state notification.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

class ConnectionStatusListener implements ConnectionStatusCallback {
	final RemoteAccessSubSystem subSystem;

	ConnectionStatusListener(RemoteAccessSubSystem s) {
		subSystem = s;
	}

	@Override
	public void onConnectionStatusChanged(int status) {
		// The error is read once per callback, before either branch, so the logged value and the
		// stored value are the same.
		int error = DragCPRemoteAccess.getLastError();
		subSystem.daemon.logger.fine("onConnectionStatusChanged status = " + status + " LastError = " + error);

		if (status == 4) {
			subSystem.daemon.lastError = error;
			// errors 1501..1503 are also kept as the NAT type error code
			if ((subSystem.daemon.lastError >= 1501)
					&& (subSystem.daemon.lastError <= 1503)) {
				subSystem.daemon.natTypeErrorCode = subSystem.daemon.lastError;
			}

		}

		if (status != 0) {
			subSystem.daemon.notifyConnectionStateChange(status);
		}
	}
}
