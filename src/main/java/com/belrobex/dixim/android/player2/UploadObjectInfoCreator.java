/*
 * Parcelable creator that rebuilds UploadObjectInfo objects read from a Parcel. The Object-typed
 * interface methods delegate to typed helpers: createInfo calls the Parcel constructor, and
 * newInfoArray returns a null-filled array of the requested size.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

/* package */final class UploadObjectInfoCreator
    implements Parcelable.Creator {

    //
    // Public methods
    //

    @Override
    public Object createFromParcel(Parcel in) {
        return this.createInfo(in);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newInfoArray(size);
    }

    //
    // Functional methods
    //

    public UploadObjectInfo createInfo(Parcel in) {
        return new UploadObjectInfo(in);
    }

    public UploadObjectInfo[] newInfoArray(int size) {
        return new UploadObjectInfo[size];
    }

}
