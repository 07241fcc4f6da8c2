/*
 * Lets the application decide whether a peer IP address is a Wi-Fi Direct device.
 */
package com.belrobex.dixim.android.dms.helper;

public interface WifiDirectChecker {

	public boolean isWifiDirectDevice(String ipAddress);

}
