/*
 * Parcelable creator that rebuilds RemoteDeviceInfo objects from a Parcel through its Parcel
 * constructor and allocates typed arrays when unmarshalling.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * RemoteDeviceInfoクラスに持たせるCreatorクラス
 */
final class RemoteDeviceInfoCreator implements Parcelable.Creator<RemoteDeviceInfo> {
	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public RemoteDeviceInfo createFromParcel(Parcel source) {
		return new RemoteDeviceInfo(source);
	}

	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public RemoteDeviceInfo[] newArray(int size) {
		// The new array's elements all start as null.
		return new RemoteDeviceInfo[size];
	}
}
