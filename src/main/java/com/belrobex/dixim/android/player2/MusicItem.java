/*
 * Models a list entry for a music track, built from a server UDN, item ids and track metadata. It
 * exposes the name as summary, the artist as extra, the album as detail and the duration as
 * formatted text.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

import com.belrobex.dixim.android.util.TimeFormatter;

public class MusicItem
    extends PlaybackItem
{
    private static final long serialVersionUID = -5802649037120852095L;
    
    private String name;
    private String artist;
    private String album;
    /**
     * Stored as a string and parsed only when the description is requested.
     */
    private String durationMs;
	
	public MusicItem(String udn, String id, String parentId, String name, String artist, String album, String durationMs)
	{
		super(udn,id,parentId);
        this.name = name;
        this.artist = artist;
        this.album = album;
        this.durationMs = durationMs;
	}

    /**
     * Returns the music icon drawable resource id.
     */
    @Override
    public int getSize()
    {
        return R.drawable.ic_music;
    }

    /**
     * Returns true for every track.
     */
    @Override
    public boolean isFolder()
    {
        return true;
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public String getDescription()
    {
        // The parsed duration is divided by 1000 before formatting; for example, a parsed 245000
        // becomes 245.
        return TimeFormatter.formatDuration(TimeFormatter.parseDuration(this.durationMs) / 1000);
    }

    @Override
    public String getExtra()
    {
        return this.artist;
    }

    @Override
    public String getSummary(Context context)
    {
        return this.name;
    }

    @Override
    public String getDetail()
    {
        return this.album;
    }

}
