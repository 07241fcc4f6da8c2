/*
 * Serializable play-list description tagged with the music history type; create sees that type and
 * builds a MusicPlayList, and the four values go to PlaylistInfo.
 */
package com.belrobex.dixim.android.util;

import java.io.Serializable;

public class MusicPlayListParams extends PlaylistInfo implements Serializable {

	private static final long SERIAL_VERSION_UID = -3386731165716357417L;
	/**
	 * Fixed id so saved instances still match this class when it is deserialized.
	 */
	private static final long serialVersionUID = SERIAL_VERSION_UID;
	
	public MusicPlayListParams(int currentIndex, int itemCount, String containerId, String browseContainer) {
		super(currentIndex, itemCount, containerId, browseContainer);
	}

	@Override
	public String getType() {
		return PlayList.MUSIC_HISTORY_TYPE;
	}

}
