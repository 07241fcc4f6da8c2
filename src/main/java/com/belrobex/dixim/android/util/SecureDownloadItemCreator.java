/*
 * Rebuilds SecureDownloadItem objects from a Parcel through its Parcel constructor and allocates
 * typed arrays. The untyped Creator methods delegate to the typed ones.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class SecureDownloadItemCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return createSecureDownloadItem(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newSecureDownloadItemArray(size);
	}

	public SecureDownloadItem createSecureDownloadItem(Parcel source){
		return new SecureDownloadItem(source);
	}

	public SecureDownloadItem[] newSecureDownloadItemArray(int size){
		return new SecureDownloadItem[size];
	}
}
