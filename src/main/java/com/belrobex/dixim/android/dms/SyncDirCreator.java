/*
 * Rebuilds SyncDir objects from a Parcel through SyncDir's Parcel constructor and allocates typed
 * SyncDir arrays; the raw Creator interface is why the overrides return Object.
 */
package com.belrobex.dixim.android.dms;

import android.os.Parcel;
import android.os.Parcelable;

final class SyncDirCreator implements Parcelable.Creator {
    
    @Override public Object createFromParcel(Parcel in) {
        return readSyncDir(in);
    }

    @Override public Object[] newArray(int size) {
        return newSyncDirArray(size);
    }

    public SyncDir readSyncDir(Parcel in) {
        return new SyncDir(in);
    }

    public SyncDir[] newSyncDirArray(int size) {
        return (new SyncDir[size]);
    }

}
