/*
 * The untyped Parcelable.Creator methods delegate to typed createInfo and newArrayOf, which build
 * a DownloadObjectInfo from a Parcel or allocate an array of the requested size.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ParcelからDownloadObjectInfoを生成する。
 */
final class DownloadObjectInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public DownloadObjectInfo createInfo(Parcel source) {
        return new DownloadObjectInfo(source);
    }

    public DownloadObjectInfo[] newArrayOf(int size) {
        return new DownloadObjectInfo[size];
    }
}
