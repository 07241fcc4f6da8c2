package com.belrobex.dixim.android.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.MediaInfo;

/**
 * The current item as MusicPlayerService hands it to MusicPlayerActivity through the binder.
 */
public class MediaObjectInfo extends MediaInfo {
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<MediaObjectInfo> CREATOR = new MediaObjectInfoCreator();

	public MediaObjectInfo(MediaInfo mediaInfo) {
		super(mediaInfo);
	}

	/**
	 * Reads the fields in the order MediaInfo.writeToParcel writes them.
	 */
	MediaObjectInfo(Parcel in) {
		super(in);
	}
}
