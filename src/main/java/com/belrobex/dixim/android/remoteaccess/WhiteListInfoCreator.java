/*
 * Parcelable creator that rebuilds WhiteListInfo objects through their Parcel constructor and
 * allocates typed WhiteListInfo arrays for unmarshalling.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * WhiteListInfoクラスに持たせるCreatorクラス
 */
final class WhiteListInfoCreator implements Parcelable.Creator<WhiteListInfo>{
	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public WhiteListInfo createFromParcel(Parcel source) {
		return new WhiteListInfo(source);
	}

	/*
	 * (非 Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public WhiteListInfo[] newArray(int size) {
		return new WhiteListInfo[size];
	}

}
