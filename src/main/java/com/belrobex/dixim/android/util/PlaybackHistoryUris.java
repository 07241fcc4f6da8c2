/*
 * Content URIs for the video, music and photo playback history tables, all under one provider
 * authority; PlaybackHistoryStore passes them to its delete, insert, query and update calls.
 */
package com.belrobex.dixim.android.util;

import android.net.Uri;

public class PlaybackHistoryUris {
    private static final String CONTENT_SCHEME = "content://";
    private static final String PROVIDER_AUTHORITY = "com.belrobex.dixim.android.dmp.fujitsu.q5.SettingProvider";
    /**
     * Each URI joins the scheme, the authority and a table path.
     */
    public static final Uri VIDEO_HISTORY_URI = 
            Uri.parse(CONTENT_SCHEME + PROVIDER_AUTHORITY + "/video_playback_history");
    public static final Uri MUSIC_HISTORY_URI = 
            Uri.parse(CONTENT_SCHEME + PROVIDER_AUTHORITY + "/music_playback_history");
    public static final Uri PHOTO_HISTORY_URI = 
            Uri.parse(CONTENT_SCHEME + PROVIDER_AUTHORITY + "/photo_playback_history");
}
