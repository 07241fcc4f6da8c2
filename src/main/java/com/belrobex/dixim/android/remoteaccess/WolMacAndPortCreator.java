/*
 * Parcelable creator for the nested WolInfo.MacAndPort type: it rebuilds each entry from a Parcel
 * through its Parcel constructor and allocates typed arrays of them.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * WolInfo.MacAndPortクラスに持たせるCreatorクラス
 */
final class WolMacAndPortCreator implements Parcelable.Creator<WolInfo.MacAndPort>{
	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public WolInfo.MacAndPort createFromParcel(Parcel source) {
		return new WolInfo.MacAndPort(source);
	}

	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public WolInfo.MacAndPort[] newArray(int size) {
		return new WolInfo.MacAndPort[size];
	}
}
