/*
 * Extends DidlObjectInfo with one extra time-seek flag that defaults to true. The parent writes
 * and reads its fields first, so the flag is always the last value in the Parcel, and both sides
 * must keep that order.
 */
package com.belrobex.dixim.android.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaInfo extends DidlObjectInfo implements Parcelable {
	private static final long serialVersionUID = -1765921057329032871L;
	public static final Parcelable.Creator CREATOR = new MediaInfoCreator();
	
	private Boolean timeSeekSupported = true;
	
	public MediaInfo(Bundle bundle) {
		super(bundle);
	}
	
	protected MediaInfo(Parcel in) {
		super(in);
		boolean[] b = new boolean[] {true};
		in.readBooleanArray(b);
		timeSeekSupported = b[0];
	}
	
	public MediaInfo(DidlObjectInfo didlObjectInfo) {
		super(didlObjectInfo);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeBooleanArray(new boolean[] {timeSeekSupported});
	}
	
	public int sortDiximEncryptedFirst() {
		// Returns 0 when there is no duration; otherwise it returns whatever
		// TimeFormatter.parseDuration gives for the duration string.
		return ((getDuration() == null) ? 0 :TimeFormatter.parseDuration(getDuration()));
	}
	
	public Boolean sortEncryptedDataFirst() {
		return timeSeekSupported;
	}
	
	public void booleanToString(Boolean timeSeekSupported) {
		this.timeSeekSupported = timeSeekSupported;
	}
}
