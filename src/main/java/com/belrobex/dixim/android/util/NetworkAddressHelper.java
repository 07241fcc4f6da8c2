package com.belrobex.dixim.android.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Addresses of this device's network interfaces, for the network information dialog.
 */
public class NetworkAddressHelper {

	/**
	 * The first IPv4 address that is not a loopback address, in dotted form, or null when there is
	 * none.
	 */
	public static String getIpAddress(Context context) {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> addrs = intf.getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress address = addrs.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The hardware address of the interface that holds ipAddress, as "00:11:22:33:44:aa", or null
	 * when no interface holds it or it has no hardware address.
	 */
	public static String getMacAddress(Context context, String ipAddress) {
		try {
			NetworkInterface intf = NetworkInterface.getByInetAddress(InetAddress.getByName(ipAddress));
			byte[] mac = (intf == null) ? null : intf.getHardwareAddress();
			if (mac == null) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < mac.length; i++) {
				if (i != 0) {
					sb.append(":");
				}
				sb.append(String.format("%02x", mac[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
