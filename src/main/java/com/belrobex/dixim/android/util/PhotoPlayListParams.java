/*
 * Serializable play-list description tagged with the photo history type, which create turns into a
 * PhotoPlayList; the four values go to PlaylistInfo.
 */
package com.belrobex.dixim.android.util;

import java.io.Serializable;

public class PhotoPlayListParams extends PlaylistInfo implements Serializable  {

	private static final long SERIAL_VERSION_UID = 4565416323648733683L;
	/**
	 * Fixed id so saved instances still match this class when it is deserialized.
	 */
	private static final long serialVersionUID = SERIAL_VERSION_UID;

	public PhotoPlayListParams(int currentIndex, int itemCount, String containerId, String browseContainer) {
		super(currentIndex, itemCount, containerId, browseContainer);
	}

	@Override
	public String getType() {
		return PlayList.PHOTO_HISTORY_TYPE;
	}	
}
