/*
 * A history playlist whose browse container is the playlist's action, captured once in the
 * constructor. getParams snapshots the current index, size, container id and that key into a fresh
 * VideoPlaybackHistory.
 */
package com.belrobex.dixim.android.util;

import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * History playlist of the video playback history
 *
 */
public class VideoPlaybackHistoryLoader extends HistoryPlayList {
	private String historyKey = null;

	public VideoPlaybackHistoryLoader(ContextWrapper contextWrapper,Bundle arguments,VideoPlaybackHistory playlist) {
		super(contextWrapper,arguments,playlist);
		historyKey = playlist.getAction();
	}

	@Override
	protected String getBrowseContainer() {
		return historyKey;
	}
	
	@Override
	public PlaylistInfo getParams() {
		return new VideoPlaybackHistory(getCurrentIndex(),size(),getContainerId(),historyKey);
	}
}
