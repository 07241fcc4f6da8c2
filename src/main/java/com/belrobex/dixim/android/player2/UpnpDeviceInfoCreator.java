/*
 * Parcelable creator for UpnpDeviceInfo. createFromParcel builds an instance through the Parcel
 * constructor, and newArray returns a typed array of the given size, holding only nulls.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

/* package */final class UpnpDeviceInfoCreator 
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

    public UpnpDeviceInfo createInfo(Parcel in) {
        return new UpnpDeviceInfo(in);
    } 

    public UpnpDeviceInfo[] newInfoArray(int size) {
        return new UpnpDeviceInfo[size];
    }	
}
