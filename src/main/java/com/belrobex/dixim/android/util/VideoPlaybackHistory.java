/*
 * A serializable PlaylistInfo that identifies itself by the type "videoPlaybackHistory". The
 * constructor passes its four values straight to PlaylistInfo.
 */
package com.belrobex.dixim.android.util;

import java.io.Serializable;

/**
 * Playlist information of the video playback history
 *
 */
public class VideoPlaybackHistory extends PlaylistInfo implements Serializable {
	/**
	 * A fixed id keeps previously serialized instances readable after class changes.
	 */
	private static final long serialVersionUID = -1335004741357244748L;

	public VideoPlaybackHistory(int audioIndex,int audioId,String audioCount,String orderIndex){
		super(audioIndex,audioId,audioCount,orderIndex);
	}

	@Override
	public String getType() {
		return "videoPlaybackHistory";
	}
}
