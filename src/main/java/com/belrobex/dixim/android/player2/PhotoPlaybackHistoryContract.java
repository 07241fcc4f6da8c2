/*
 * Defines the photo playback history table: udn, object id, title, date and album columns plus
 * _id. PreferenceStore.getPhotoPlaybackHistory reads all rows, newest first by _id, and builds a
 * PhotoObjectInfo from each. PreferenceStore.clearPlaybackHistory wipes this table together with
 * the music and video histories.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class PhotoPlaybackHistoryContract implements BaseColumns {
	public static final String ID_COLUMN = _ID;

	public static final String UDN_COLUMN = "udn";
	public static final String OBJECT_ID_COLUMN = "object_id";
	public static final String TITLE_COLUMN = "title";
	public static final String ALBUM_COLUMN = "album";
	public static final String DATE_COLUMN = "date";

	private static final String PHOTO_HISTORY_PATH = "photo_playback_history";

	private static final String PHOTO_HISTORY_TABLE_NAME = PHOTO_HISTORY_PATH;
	private static final String PHOTO_HISTORY_MIME_TYPE = "vnd.belrobex.dixim.android.dmp.settingprovider.photo_playback_history";

	/**
	 * Evaluates to "udn_and_object_id", the same index name the music history contract uses.
	 */
	private static final String UDN_AND_OBJECT_ID_INDEX = UDN_COLUMN + "_and_" + OBJECT_ID_COLUMN;

	public static final Uri CONTENT_URI = Uri.parse("content://" + SettingProvider.authority + "/" + PHOTO_HISTORY_PATH);


	/**
	 * Here date comes before album, unlike the order of the column declarations; PreferenceStore
	 * reads columns by name through getColumnIndex.
	 */
	static final String[] PROJECTION = {UDN_COLUMN, OBJECT_ID_COLUMN, TITLE_COLUMN, DATE_COLUMN, ALBUM_COLUMN};

	//Map all 'visible' columns, used by Cursor to define the list of available data
	protected static HashMap PROJECTION_MAP = new HashMap();

	static {
		PROJECTION_MAP.put(_ID, _ID);
		PROJECTION_MAP.put(UDN_COLUMN, UDN_COLUMN);
		PROJECTION_MAP.put(OBJECT_ID_COLUMN, OBJECT_ID_COLUMN);
		PROJECTION_MAP.put(TITLE_COLUMN, TITLE_COLUMN);
		PROJECTION_MAP.put(DATE_COLUMN, DATE_COLUMN);
		PROJECTION_MAP.put(ALBUM_COLUMN, ALBUM_COLUMN);
	}
}
