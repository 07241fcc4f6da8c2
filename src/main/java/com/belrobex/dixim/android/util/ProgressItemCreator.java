/*
 * Parcelable creator for ProgressItem: the untyped Creator methods delegate to the typed readItem
 * and newItemArray, so they return ProgressItem objects and ProgressItem arrays.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressItemCreator implements Parcelable.Creator {
    public Object createFromParcel(Parcel parcel) {
        return readItem(parcel);
    }

    public Object[] newArray(int size) {
        return newItemArray(size);
    }

    public ProgressItem readItem(Parcel parcel){
        return new ProgressItem(parcel);
    }

    public ProgressItem[] newItemArray(int size){
        return new ProgressItem[size];
    }
}
