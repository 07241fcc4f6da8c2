/*
 * Copy protection fields that UpnpDescriptionParser.parseCopyProtection fills from a device
 * description.
 */
package com.belrobex.dixim.android.util;

public class CopyProtectionInfo {
	public int type;
	public String dtcpInfo;
	public String tunerInfo;
}
