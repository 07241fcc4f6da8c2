/*
 * Rebuilds ResInfo objects from a Parcel through ResInfo's Parcel constructor and allocates typed
 * ResInfo arrays. The raw Creator methods delegate to these typed ones.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class ResInfoCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        return createResInfo(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newResInfoArray(size);
    }

    public ResInfo createResInfo(Parcel source) {
        return new ResInfo(source);
    }

    public ResInfo[] newResInfoArray(int size) {
        return new ResInfo[size];
    }
}
