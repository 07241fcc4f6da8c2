/*
 * Declares the column names, content URI and projection data for the bookmark table served by
 * SettingProvider. PreferenceStore uses these constants to build the selections and ContentValues
 * that save, list and delete bookmarks, keyed by udn plus container id. PROJECTION_MAP lists the
 * columns a cursor may expose.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class BookmarkContract implements BaseColumns {
	public static final String TITLE_COLUMN = "title";
	public static final String TITLE_KEY = TITLE_COLUMN;
	public static final String CONTAINER_ID_COLUMN = "container_id";
	public static final String UDN_COLUMN = "udn";
	public static final String SORT_CRITERIA_COLUMN = "sort_criteria";
	public static final String FRIENDLY_NAME_COLUMN = "friendly_name";

	private static final String BOOKMARK_PATH = "bookmark";

	private static final String BOOKMARK_TABLE_NAME = BOOKMARK_PATH;
	private static final String BOOKMARK_MIME_TYPE = "vnd.belrobex.dixim.android.dmp.settingprovider.bookmark";

	private static final String UDN_AND_CONTAINER_INDEX = "udn_and_container";

	/**
	 * Built when the class loads from SettingProvider.authority, so that value must already be set
	 * by then; the path segment is "bookmark".
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + SettingProvider.authority + "/" + BOOKMARK_PATH);


	/**
	 * Holds three columns only; friendly_name appears in PROJECTION_MAP but not here.
	 */
	static final String[] PROJECTION = {TITLE_COLUMN, UDN_COLUMN, CONTAINER_ID_COLUMN};

	//Map all 'visible' columns, used by Cursor to define the list of available data
	protected static HashMap PROJECTION_MAP = new HashMap();

	static {
		PROJECTION_MAP.put(_ID, _ID);
		PROJECTION_MAP.put(TITLE_COLUMN, TITLE_COLUMN);
		PROJECTION_MAP.put(UDN_COLUMN, UDN_COLUMN);
		PROJECTION_MAP.put(CONTAINER_ID_COLUMN, CONTAINER_ID_COLUMN);
		PROJECTION_MAP.put(FRIENDLY_NAME_COLUMN, FRIENDLY_NAME_COLUMN);
	}
}
