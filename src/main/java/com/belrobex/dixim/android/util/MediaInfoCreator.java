/*
 * Parcelable creator that rebuilds MediaInfo objects from a Parcel and allocates MediaInfo arrays.
 * The untyped interface methods delegate to the typed ones.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return newMediaInfo(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newMediaInfoArray(size);
	}

	public MediaInfo newMediaInfo(Parcel source) {
		return new MediaInfo(source);
	}

	public MediaInfo[] newMediaInfoArray(int size) {
		return new MediaInfo[size];
	}

}
