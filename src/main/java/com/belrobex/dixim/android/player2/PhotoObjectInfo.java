/*
 * A playback item built from an object id, parent id, title, a date string and one more string,
 * which getExtra returns. It reports itself as a folder, returns the ic_photo drawable id from
 * getSize and formats the date for its description.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.TimeFormatter;

public class PhotoObjectInfo extends PlaybackItem {

	public PhotoObjectInfo(String objectId, String parentId,
			String title, String date, String genreJson) {
		super(objectId, parentId, title);
		description = date;
		artUrl = genreJson;
	}

	private String description;
	private String artUrl;

	private static final long serialVersionUID = 4250725391326376286L;

	@Override
	public int getSize() { return R.drawable.ic_photo; }

	@Override
	public boolean isFolder() { return true; }

	@Override
	public String getDescription()
	{
		// A null date gives an empty string instead of being formatted.
		return description != null ? TimeFormatter.formatDateTime(description) : "";
	}

	@Override
	public String getExtra() { return artUrl; }
}
