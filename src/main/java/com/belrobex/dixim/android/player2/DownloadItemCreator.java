/*
 * Parcelable creator that rebuilds DownloadItem objects from a Parcel; the untyped interface
 * methods delegate to typed ones so callers can get DownloadItem results directly.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

final class DownloadItemCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newArrayOf(size);
    }

    public DownloadItem createItem(Parcel source) {
        return new DownloadItem(source);
    }

    public DownloadItem[] newArrayOf(int size) {
        return new DownloadItem[size];
    }

}
