/*
 * History play list for music, browsing with the action read from its params. getParams packs the
 * current position, size, container id and that action into new music params, which create maps
 * back to this class.
 */
package com.belrobex.dixim.android.util;

import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * A play list of the music playback history.
 */
public class MusicPlayList extends HistoryPlayList {
	private String browseContainer = null;

	public MusicPlayList(ContextWrapper context, Bundle playerOptions,
			MusicPlayListParams playlistInfo) {
		super(context, playerOptions, playlistInfo);
		// Kept in a field because getParams needs it to rebuild the params later.
		browseContainer = playlistInfo.getAction();
	}

	@Override
	protected String getBrowseContainer() {
		return browseContainer;
	}

	@Override
	public PlaylistInfo getParams() {
		return new MusicPlayListParams(getCurrentIndex(), size(), getContainerId(), browseContainer);
	}

}
