/*
 * Placeholder video entry with no id or parent. Its title, description, extra, summary and detail
 * all read "*****", it shows the video icon from getSize, and it reports itself as a folder.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

public class VideoItem extends PlaybackItem {
	private static final long serialVersionUID = 5205108249428721642L;
	
	public static final String EMPTY_VALUE = "*****";
	
	public VideoItem() {
		super(null, null, EMPTY_VALUE);
	}
	
	@Override
	public int getSize() {
		return R.drawable.ic_video;
	}
	
	@Override
	public boolean isFolder() {
		return true;
	}

	@Override
	public String getDescription() {
		return EMPTY_VALUE;
	}

	@Override
	public String getExtra() {
		return EMPTY_VALUE;
	}

	@Override
	public String getSummary(Context context) {
		return EMPTY_VALUE;
	}

	@Override
	public String getDetail() {
		return EMPTY_VALUE;
	}
}
