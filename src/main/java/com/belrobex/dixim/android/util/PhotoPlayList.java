/*
 * History play list for photos, browsing with the action read from its params; getParams rebuilds
 * photo params from the current position, size, container id and that action, and create maps them
 * back here.
 */
package com.belrobex.dixim.android.util;

import android.content.ContextWrapper;
import android.os.Bundle;

public class PhotoPlayList extends HistoryPlayList {
	private String browseContainer = null;
	
	public PhotoPlayList(ContextWrapper context, Bundle playerOptions, PhotoPlayListParams playlistInfo) {
		super(context, playerOptions, playlistInfo);
		browseContainer = playlistInfo.getAction();
	}

	@Override
	protected String getBrowseContainer() {
		return browseContainer;
	}

	@Override
	public PlaylistInfo getParams() {
		return new PhotoPlayListParams(getCurrentIndex(), size(), getContainerId(), browseContainer);
	}
}
