/*
 * Parcelable creator that rebuilds DidlObjectInfo objects through their Parcel constructor and
 * allocates typed arrays of them when Android unmarshals a parcel.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class DidlObjectInfoCreator implements Parcelable.Creator {
	@Override
	public DidlObjectInfo createFromParcel(Parcel source) {
		return readInfo(source);
	}

	@Override
	public DidlObjectInfo[] newArray(int size) {
		return createArray(size);
	}
	
	public DidlObjectInfo readInfo(Parcel source){
		return new DidlObjectInfo(source);
	}
	
	public DidlObjectInfo[] createArray(int size){
		return new DidlObjectInfo[size];
	}

}
