/*
 * Static helpers that show a dialog with the device's IP and MAC addresses and open the about
 * screen. The MAC comes from the Wi-Fi connection when its address matches the displayed IP,
 * otherwise from a lookup by that IP.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.belrobex.dixim.android.util.NetworkAddressHelper;

/**
 * ネットワーク情報などのダイアログを表示します。
 */
public class NetworkInfoDialogs {

	public static void showNetworkInfo(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.network_info);
		String ipAddress = NetworkAddressHelper.getIpAddress(context);
		String msg = context.getText(R.string.ip_address)
                + "\n\t" + ipAddress;
		WifiManager wifiManager = (WifiManager)
				context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		int address = info.getIpAddress();
		
		// WifiInfo holds the IPv4 address with the first octet in the low byte, so 0x0101A8C0
		// becomes 192.168.1.1.
		String infoAddress = 	     (address >>  0 & 0xff) + "." +
								(address >>  8 & 0xff) + "." +
								(address >> 16 & 0xff) + "." +
								(address >> 24 & 0xff);
		// Wi-Fi の IP アドレスと一致すれば Wi-Fi の MAC アドレスを使う
		String macAddress = null;
		if (infoAddress.equals(ipAddress)) {
			macAddress = info.getMacAddress();
		} else {
			// When the addresses differ, the MAC is looked up by the displayed IP address instead.
			macAddress = NetworkAddressHelper.getMacAddress(context, ipAddress);
		}
		// A null MAC shows as an empty line rather than the text null.
		msg += "\n\n"
				+ context.getText(R.string.mac_address)
                + "\n\t" + (macAddress == null ? "" : macAddress);

		builder.setMessage(msg);
		// The back button has no listener, so pressing it only dismisses the dialog.
		builder.setNegativeButton(R.string.back, null);
		builder.create();
		builder.show();	
	}
	
	/**
	 * Opens the about box activity with a view intent aimed at it by class.
	 */
	public static void showAbout(final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, AboutBoxActivity.class);
        context.startActivity(intent);
	}
	
}
