/*
 * Parcelable creator that rebuilds BrowseRecordTasksResponse objects from a Parcel and allocates
 * typed arrays for them, with the interface methods delegating to public helpers.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class BrowseRecordTasksResponseCreator implements Parcelable.Creator<BrowseRecordTasksResponse> {

    @Override
    public BrowseRecordTasksResponse createFromParcel (Parcel in) {
      return fromParcel(in);
    }

    @Override
    public BrowseRecordTasksResponse[] newArray (int size) {
      return newTypedArray(size);
    }

    /**
     * The read order is set by the BrowseRecordTasksResponse(Parcel) constructor.
     */
    public BrowseRecordTasksResponse fromParcel (Parcel in) {
      return new BrowseRecordTasksResponse(in);
    }

    public BrowseRecordTasksResponse[] newTypedArray (int size) {
      return new BrowseRecordTasksResponse[size];
    }
  }
