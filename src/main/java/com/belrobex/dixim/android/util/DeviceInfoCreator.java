/*
 * Parcelable creator for DigaIPPLTVDeviceInfo. createFromParcel rebuilds one object through its
 * Parcel constructor, and newArray returns a typed array of the requested size with every slot
 * null.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

// for DigaIPPLTVDeviceInfo
final class DeviceInfoCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel parcel) {
		return createDeviceInfo(parcel);
	}
	@Override
	public Object[] newArray(int size) {
		return createDeviceInfoArray(size);
	}
	public DigaIPPLTVDeviceInfo createDeviceInfo(Parcel parcel)
	{
		return new DigaIPPLTVDeviceInfo(parcel);
	}

	public DigaIPPLTVDeviceInfo[] createDeviceInfoArray(int size)
	{
		return new DigaIPPLTVDeviceInfo[size];
	}
}
