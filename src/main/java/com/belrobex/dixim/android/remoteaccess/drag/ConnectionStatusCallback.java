/*
 * Contract through which a connection status code is reported as an int.
 */
package com.belrobex.dixim.android.remoteaccess.drag;

public interface ConnectionStatusCallback {
	void onConnectionStatusChanged(int status);
}
