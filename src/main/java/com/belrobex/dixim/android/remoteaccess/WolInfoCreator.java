/*
 * Parcelable creator that turns a Parcel back into a WolInfo through its Parcel constructor and
 * supplies typed WolInfo arrays.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * WolInfoクラスに持たせるCreatorクラス
 */
final class WolInfoCreator implements Parcelable.Creator<WolInfo>{
	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public WolInfo createFromParcel(Parcel source) {
		return new WolInfo(source);
	}

	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public WolInfo[] newArray(int size) {
		return new WolInfo[size];
	}
}
