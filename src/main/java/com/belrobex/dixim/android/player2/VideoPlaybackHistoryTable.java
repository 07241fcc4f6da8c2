/*
 * Contract for the video playback history table: its content URI, column names that match the
 * table SettingDatabaseHelper creates, and an identity projection map. Each row is unique per udn
 * and object_id pair, the constraint that UDN_AND_OBJECT_ID_CONSTRAINT names.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class VideoPlaybackHistoryTable implements BaseColumns
{
    /**
     * MIME type of this table
     */
    private static final String MIME_TYPE =
        "vnd.belrobex.dixim.android.dmp.settingprovider.video_playback_history";

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI =
        Uri.parse("content://" + SettingProvider.authority + "/video_playback_history");

    /**
     * SQL table name
     */
    private static final String TABLE_NAME = "video_playback_history";
    private static final String TABLE_NAME_ALT = "video_playback_history";

    /**
     * Name of the composite UNIQUE constraint; a second insert with the same udn and object_id
     * fails against it.
     */
    private static final String UDN_AND_OBJECT_ID_CONSTRAINT = "udn_and_object_id";

    /**
     * Same string as BaseColumns._ID, so either constant selects the primary key.
     */
    public static final String ID         = "_id";
    public static final String UDN        = "udn";
    public static final String OBJECT_ID  = "object_id";
    public static final String TITLE      = "title";
    public static final String DATE       = "date";
    public static final String DURATION   = "duration";
    public static final String ALBUM      = "album";
    public static final String CHANNEL_NAME = "channel_name";
    /**
     * RESUME_POINT and RATING exist in a freshly created database or after the version 3 upgrade
     * step, and both are stored as TEXT.
     */
    public static final String RESUME_POINT = "resume_point";
    public static final String RATING = "rating";

    /**
     * The columns of this table except _id
     */
    static final String[] PROJECTION = new String[] {
        UDN, OBJECT_ID, TITLE, DATE, DURATION, ALBUM, CHANNEL_NAME, RESUME_POINT, RATING
    };

    /**
     * Ten entries, _id plus the nine PROJECTION columns, each mapped to itself; a query may
     * therefore name any of them, including _id, under its own name.
     */
    protected static HashMap PROJECTION_MAP;

    static{
        PROJECTION_MAP = new HashMap();
        PROJECTION_MAP.put(ID, ID);
        PROJECTION_MAP.put(UDN, UDN);
        PROJECTION_MAP.put(OBJECT_ID, OBJECT_ID);
        PROJECTION_MAP.put(TITLE, TITLE);
        PROJECTION_MAP.put(DATE, DATE);
        PROJECTION_MAP.put(DURATION, DURATION);
        PROJECTION_MAP.put(ALBUM, ALBUM);
        PROJECTION_MAP.put(CHANNEL_NAME, CHANNEL_NAME);
        PROJECTION_MAP.put(RESUME_POINT, RESUME_POINT);
        PROJECTION_MAP.put(RATING, RATING);
    }
}
