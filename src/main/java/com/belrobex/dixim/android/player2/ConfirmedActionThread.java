package com.belrobex.dixim.android.player2;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Wakes the server the user confirmed in the Wake on LAN dialog: a magic packet to the broadcast
 * address, port 9, for the MAC address the listener holds ("aa:bb:cc:dd:ee:ff" or with '-').
 */
class ConfirmedActionThread extends Thread {
	final ConfirmDialogListener listener;

	ConfirmedActionThread(ConfirmDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		String address = listener.deviceName;
		if (address == null) {
			return;
		}
		String[] parts = address.split("[:-]");
		if (parts.length != 6) {
			return;
		}
		byte[] mac = new byte[6];
		try {
			for (int i = 0; i < 6; i++) {
				mac[i] = (byte) Integer.parseInt(parts[i], 16);
			}
			new DmpConnection(InetAddress.getByName("255.255.255.255"), 9).send(mac);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
