package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the recorder reports for one record schedule: the CDS object id of the recording and the
 * recording quality. Either may be null when the recorder did not report it.
 */
public class BrowseRecordTasksResponse implements Parcelable {

	public static final Parcelable.Creator CREATOR = new BrowseRecordTasksResponseCreator();

	private String recordedObjectId;
	private String recordTaskInfo;

	public BrowseRecordTasksResponse(String recordedObjectId, String recordTaskInfo) {
		this.recordedObjectId = recordedObjectId;
		this.recordTaskInfo = recordTaskInfo;
	}

	/**
	 * Reads the two strings in the order writeToParcel writes them.
	 */
	BrowseRecordTasksResponse(Parcel in) {
		recordedObjectId = in.readString();
		recordTaskInfo = in.readString();
	}

	public String getRecordedObjectId() {
		return recordedObjectId;
	}

	public String getRecordTaskInfo() {
		return recordTaskInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(recordedObjectId);
		out.writeString(recordTaskInfo);
	}
}
