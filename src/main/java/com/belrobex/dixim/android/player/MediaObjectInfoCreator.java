/*
 * Parcelable creator that rebuilds MediaObjectInfo objects from a Parcel and allocates typed
 * arrays of them when the platform unparcels.
 */
package com.belrobex.dixim.android.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Instantiator of class MediaObjectInfo
 */
final class MediaObjectInfoCreator implements Parcelable.Creator<MediaObjectInfo> {

	@Override
	public MediaObjectInfo createFromParcel(Parcel in) {
		return new MediaObjectInfo(in);

	}

	@Override
	public MediaObjectInfo[] newArray(int size) {
		return new MediaObjectInfo[size];
	}

}
