package com.belrobex.dixim.android.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

public class PlaybackHistoryStore {
    public static final String ID_COLUMN = "_id";
    public static final String UDN_COLUMN = "udn";
    public static final String OBJECT_ID_COLUMN = "object_id";
    public static final String TITLE_COLUMN = "title";
    public static final String DATE_COLUMN = "date";
    public static final String DURATION_COLUMN = "duration";
    public static final String ALBUM_COLUMN = "album";
    public static final String CHANNEL_NAME_COLUMN = "channel_name";
    public static final String ARTIST_COLUMN = "artist";
    public static final String GENRE_COLUMN = "genre";
    public static final String RESUME_POINT_COLUMN = "resume_point";
    public static final String RATING_COLUMN = "rating";

    /**
     * Each save trims its table to this many rows. The field is not final, so the limit can be
     * changed at run time.
     */
    public static int MAX_ROWS = 100;

    /**
     * Save information of a music media that is played.
     *
     * @param cr
     * @param udn The udn of the music.
     * @param objectId The object ID of the music.
     * @param title The title.
     * @param album The album
     * @param artist The artist
     * @param genre The genre
     * @param duration The duration of the media.
     * @return true if the media is successfully saved.
     */
    public static boolean saveMusicHistory(ContentResolver cr,
                                        String udn,
                                        String objectId,
                                        String title,
                                        String album,
                                        String artist,
                                        String genre,
                                        String duration) {
        ContentValues values = new ContentValues(7);
        values.put(UDN_COLUMN, udn);
        values.put(OBJECT_ID_COLUMN, objectId);
        values.put(TITLE_COLUMN, title);
        values.put(ALBUM_COLUMN, album);
        values.put(ARTIST_COLUMN, artist);
        values.put(GENRE_COLUMN, genre);
        values.put(DURATION_COLUMN, duration);

        // Deleting the old row for the same udn and object ID first leaves one row per pair, now
        // the newest. String.valueOf turns a null argument into the text "null".
        cr.delete(PlaybackHistoryUris.MUSIC_HISTORY_URI,
                UDN_COLUMN + " = ? AND " +
                OBJECT_ID_COLUMN + " = ?",
                new String[] {String.valueOf(udn), String.valueOf(objectId)});
        cr.insert(PlaybackHistoryUris.MUSIC_HISTORY_URI, values);
        String[] projection = {ID_COLUMN};
        // Newest first by _id, so position MAX_ROWS is the first row beyond the limit.
        Cursor cursor = cr.query(PlaybackHistoryUris.MUSIC_HISTORY_URI,
                            projection, null, null, ID_COLUMN + " DESC");

        // For example, with 101 rows and MAX_ROWS 100, position 100 holds the oldest row. Deleting
        // ids up to its id removes it and anything older.
        if (MAX_ROWS < cursor.getCount()) {
            cursor.moveToPosition(MAX_ROWS);
            int lastId = cursor.getInt(0);
            cr.delete(PlaybackHistoryUris.MUSIC_HISTORY_URI, ID_COLUMN + " <= "  + lastId, null);
        }
        cursor.close();

        // Returns true whenever no exception was thrown.
        return true;
    }

    /**
     * Save information of a photo media that is played.
     *
     * @param cr
     * @param udn The udn of the photo.
     * @param objectId The object ID of the photo.
     * @param title The title.
     * @param date The date of photo information.
     * @param album The album of photo.
     * @return true if the media is successfully saved.
     */
    public static boolean savePhotoHistory(ContentResolver cr,
                                        String udn,
                                        String objectId,
                                        String title,
                                        String date,
                                        String album) {
        ContentValues values = new ContentValues(5);
        values.put(UDN_COLUMN, udn);
        values.put(OBJECT_ID_COLUMN, objectId);
        values.put(TITLE_COLUMN, title);
        values.put(DATE_COLUMN, date);
        values.put(ALBUM_COLUMN, album);

        // Same replace-then-trim steps as the music history.
        cr.delete(PlaybackHistoryUris.PHOTO_HISTORY_URI,
                UDN_COLUMN + " = ? AND " +
                OBJECT_ID_COLUMN + " = ?",
                new String[] {String.valueOf(udn), String.valueOf(objectId)});
        cr.insert(PlaybackHistoryUris.PHOTO_HISTORY_URI, values);
        String[] projection = {ID_COLUMN};
        Cursor cursor =
                cr.query(PlaybackHistoryUris.PHOTO_HISTORY_URI,
                        projection, null, null, ID_COLUMN + " DESC");

        // Keeps at most MAX_ROWS photo entries, dropping the oldest by _id.
        if (MAX_ROWS < cursor.getCount()) {
            cursor.moveToPosition(MAX_ROWS);
            int lastId = cursor.getInt(0);
            cr.delete(PlaybackHistoryUris.PHOTO_HISTORY_URI, ID_COLUMN + " <= "  + lastId, null);
        }
        cursor.close();

        return true;
    }

    /**
     * Save information of a video media that is played.
     *
     * @param cr
     * @param udn The udn of the video.
     * @param objectId The object ID of the video.
     * @param title The title.
     * @param date The date of the video.
     * @param duration The duration of the video.
     * @param album The album of the video.
     * @param channelName The channel name of the video.
     * @param resumePoint The resume point of the video if any.
     * @param rating The rating of the video.
     * @return true if the media is successfully saved.
     */
    public static boolean saveVideoHistory(ContentResolver cr,
                                        String udn,
                                        String objectId,
                                        String title,
                                        String date,
                                        String duration,
                                        String album,
                                        String channelName,
                                        String resumePoint,
                                        String rating) {
        ContentValues values = new ContentValues(9);
        values.put(UDN_COLUMN, udn);
        values.put(OBJECT_ID_COLUMN, objectId);
        values.put(TITLE_COLUMN, title);
        values.put(DATE_COLUMN, date);
        values.put(DURATION_COLUMN, duration);
        values.put(ALBUM_COLUMN, album);
        values.put(CHANNEL_NAME_COLUMN, channelName);
        values.put(RESUME_POINT_COLUMN, resumePoint);
        values.put(RATING_COLUMN, rating);

        // Same replace-then-trim steps as the music history. The stored resume point and rating
        // are replaced too.
        cr.delete(PlaybackHistoryUris.VIDEO_HISTORY_URI,
                UDN_COLUMN + " = ? AND " +
                OBJECT_ID_COLUMN + " = ?",
                new String[] {String.valueOf(udn), String.valueOf(objectId)});
        cr.insert(PlaybackHistoryUris.VIDEO_HISTORY_URI, values);
        String[] projection = {ID_COLUMN};
        Cursor cursor = cr.query(PlaybackHistoryUris.VIDEO_HISTORY_URI,
                            projection, null, null, ID_COLUMN + " DESC");

        // Keeps at most MAX_ROWS video entries, dropping the oldest by _id.
        if (MAX_ROWS < cursor.getCount()) {
            cursor.moveToPosition(MAX_ROWS);
            int lastId = cursor.getInt(0);
            cr.delete(PlaybackHistoryUris.VIDEO_HISTORY_URI, ID_COLUMN + " <= "  + lastId, null);
        }
        cursor.close();

        return true;
    }

    /**
     * Update the resume point of a saved video.
     *
     * @param cr
     * @param udn The udn of the video.
     * @param objectId The object ID of the video.
     * @param resumePoint The resume point of the video.
     * @return true if exactly one saved video was updated. A video that
     *         was not played before is not saved here; that is done thru
     *         saveVideoHistory method.
     */
    public static boolean updateResumePoint(ContentResolver cr,
                                    String udn,
                                    String objectId,
                                    String resumePoint) {
        ContentValues values = new ContentValues(1);
        values.put(RESUME_POINT_COLUMN, resumePoint);
        String where =
                UDN_COLUMN + " = ? AND " +
                OBJECT_ID_COLUMN + " = ?";
        // Zero updated rows means the video has no history entry yet.
        return cr.update(PlaybackHistoryUris.VIDEO_HISTORY_URI, values, where,
                new String[] {String.valueOf(udn), String.valueOf(objectId)}) == 1;
    }
}
