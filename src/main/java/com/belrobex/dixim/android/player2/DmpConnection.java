package com.belrobex.dixim.android.player2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Sends Wake-on-LAN magic packets over UDP to one address and port.
 */
class DmpConnection {
	private final InetAddress address;
	private final int port;

	DmpConnection(InetAddress address, int port) {
		this.address = address;
		this.port = port;
	}

	/**
	 * Sends one magic packet for the given MAC address: 6 bytes of 0xFF, then the MAC 16 times.
	 * A MAC that is not 6 bytes long is refused with {@link DmpIOException}.
	 */
	void send(byte[] mac) throws DmpIOException, IOException {
		if (mac == null || mac.length != 6) {
			throw new DmpIOException(this, "invalid MAC address");
		}
		byte[] packet = new byte[6 + 16 * mac.length];
		for (int i = 0; i < 6; i++) {
			packet[i] = (byte) 0xff;
		}
		for (int i = 6; i < packet.length; i += mac.length) {
			System.arraycopy(mac, 0, packet, i, mac.length);
		}
		DatagramSocket socket = new DatagramSocket();
		try {
			socket.setBroadcast(true);
			socket.send(new DatagramPacket(packet, packet.length, address, port));
		} finally {
			socket.close();
		}
	}
}
