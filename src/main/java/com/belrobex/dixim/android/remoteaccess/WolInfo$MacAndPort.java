package com.belrobex.dixim.android.remoteaccess;

/** WOLパケットを送出するための情報 */
public class WolInfo$MacAndPort implements android.os.Parcelable
{
	public static final android.os.Parcelable.Creator CREATOR = new WolMacAndPortCreator();
	
	/** 送信先ポート */
	private final int port;
	
	/** MACアドレス */
	private final byte[] mac;
	
	/** WOLパケットを送出するための情報 */
	public WolInfo$MacAndPort (int port,byte[] mac)
	{
		this.port = port;
		// The mac array is kept by reference.
		this.mac = mac;
	}
	
	/** 送信先ポート */
	public int getPort() { return port; }
	/** MACアドレス */
	public byte[] getMac() { return mac; }
	
	/**
	 * Field order must mirror writeToParcel: port, mac length, then mac bytes.
	 */
	public WolInfo$MacAndPort (android.os.Parcel in)
	{
		port = in.readInt();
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
