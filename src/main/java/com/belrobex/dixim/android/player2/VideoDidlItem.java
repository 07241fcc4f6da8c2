package com.belrobex.dixim.android.player2;

import android.content.Context;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.TimeFormatter;

public class VideoDidlItem extends PlaybackItem {
	private static final long serialVersionUID = 972578151709079052L;
	
	private String title;
	
	private String artist;
	private String durationMs;
	private String thumbnailUrl;
	
	public VideoDidlItem(String id, String parentId, String title, String artist, String duration, String thumbnail, String resourceUrl, String trackNumber) {
		super(id, parentId, title);
		this.title = title;
		this.artist = artist;
		this.durationMs = duration;
		this.thumbnailUrl = thumbnail;
		applyTrackNumber(trackNumber);
	}
    /**
     * Apply given track number string to {@link DidlObjectInfo}. When unable to
     * parse number, will set it to <code>null</code>.
     */
    private void applyTrackNumber(String trackNumber) {
    	DidlObjectInfo info = this.getInfo();
        try {
            // Attempt to apply track number when valid
            if ((info != null)) {
                // Null or "" clears the value; "7" stores 7, and "7a" falls to the catch and also
                // clears it. The value is stored through setRating.
                if ((trackNumber == null) || (trackNumber.equals(""))) {
                    // Null the number when empty
                    this.getInfo().setRating((Integer)null);
                } else {
                    // Try parsing and applying this different track number
                    this.getInfo().setRating(Integer.valueOf(trackNumber));
                }
            }
        } catch (NumberFormatException e) {
            // When electing to assign something wrong, then just null it out
            this.getInfo().setRating((Integer)null);
               }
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
		// Integer division by 1000, e.g. 1500 gives 1; a result of 0 leaves the duration text out.
		int duration = TimeFormatter.parseDuration(durationMs)/1000;
		String durationString = "";
		if (duration != 0) {
			// Four spaces separate the duration from the text before it.
			durationString = "    " + TimeFormatter.formatDuration(duration);
		}

		String artistString = "";
		if ((artist != null)) {
			// A null artist gives empty text; otherwise it is passed through formatDateTime.
			artistString = TimeFormatter.formatDateTime(artist);
		}
		return artistString + durationString;
	}

	@Override
	public String getExtra() {
		return thumbnailUrl;
	}

	@Override
	public String getSummary(Context context) {
		return title;
	}

	@Override
	public String getDetail() {
		return null;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean hasDetails() {
		// Details also need at least one resource; null resources count as none.
		return super.hasDetails() && !this.hasNoResources();
	}

	private boolean hasNoResources() {
		return this.getResources() == null ||
			   this.getResources().size() <= 0;
	}
}
