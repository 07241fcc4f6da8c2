/*
 * Carries a Wake-on-LAN packet and a list of MAC address and port pairs across Binder as
 * Parcelables. Writing and reading must mirror each other: first the packet length, then the
 * packet bytes, then the typed list, where each MacAndPort is its port, its MAC length and its MAC
 * bytes.
 */
package com.belrobex.dixim.android.remoteaccess;

/** WOLパケットの送出に必要な情報をAIDLでやりとりできるようにするためのラッパ */
public class WolInfo implements android.os.Parcelable
{	
	/** CREATOR */
	public static final android.os.Parcelable.Creator CREATOR = new WolInfoCreator();
	
	/** WOLパケットのコンテンツ */
	private final byte[] packet;
	
	/**
	 * WOLパケットの送出に必要なMACアドレスと送信先ポートの情報
	 */
	private final java.util.List macAndPorts;
	
	public WolInfo (byte[] packet,java.util.List list)
	{
		this.packet = packet;
		// The list is wrapped read-only, but the caller's list still backs the view, so later
		// changes to the original show through.
		this.macAndPorts = java.util.Collections.unmodifiableList(list);
	}
	
	/** WOLパケットのコンテンツ */
	public byte[] getPacket () { return packet; }
	
	/**
	 * WOLパケットの送出に必要なMACアドレスと送信先ポートの情報
	 */
	public java.util.List getMacAndPorts () { return macAndPorts;  }
	
	public WolInfo (android.os.Parcel in)
	{
		// The length is read first so the array has the exact size readByteArray expects; this
		// order must match writeToParcel.
		packet = new byte[in.readInt()];
		in.readByteArray(packet);
		java.util.List l = new java.util.ArrayList();
		in.readTypedList (l,MacAndPort.CREATOR);
		macAndPorts = java.util.Collections.unmodifiableList(l);
	}
	 
	@Override
	public int describeContents() { return 0; }
	
	@Override
	public void writeToParcel (android.os.Parcel dest,int flags)
	{
		dest.writeInt (packet.length);
		dest.writeByteArray (packet);
		dest.writeTypedList (macAndPorts);
	}

	/** WOLパケットを送出するための情報 */
	public static class MacAndPort implements android.os.Parcelable
	{
		public static final android.os.Parcelable.Creator CREATOR = new WolMacAndPortCreator();
	
		/** 送信先ポート */
		private final int port;
	
		/** MACアドレス */
		private final byte[] mac;
	
		/** WOLパケットを送出するための情報 */
		public MacAndPort (int port,byte[] mac)
		{
			this.port = port;
			this.mac = mac;
		}
	
		/** 送信先ポート */
		public int getPort() { return port; }
		/** MACアドレス */
		public byte[] getMac() { return mac; }
	
		public MacAndPort (android.os.Parcel in)
		{
			port = in.readInt();
			// Same length-then-bytes layout as the outer packet: a 6-byte MAC is written as 6
			// followed by its six bytes.
			mac = new byte[in.readInt()];
			in.readByteArray(mac);
		}
	
		@Override
		public int describeContents() { return 0; }
	
		@Override
		public void writeToParcel (android.os.Parcel dest,int flags)
		{
			dest.writeInt (port);
			dest.writeInt (mac.length);
			dest.writeByteArray (mac);
		}
	}
}
