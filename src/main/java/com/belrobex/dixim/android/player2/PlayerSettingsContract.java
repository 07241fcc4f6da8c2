/*
 * Names a key/value settings table with a name column and a data column under the path
 * "player_settings". NAME_KEY is an alias for the name column, and PROJECTION_MAP exposes _id,
 * name and data.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class PlayerSettingsContract implements BaseColumns {
	public static final String NAME_COLUMN = "name";
	public static final String NAME_KEY = NAME_COLUMN;
	public static final String DATA_COLUMN = "data";

	private static final String PLAYER_SETTINGS_PATH = "player_settings";

	private static final String PLAYER_SETTINGS_TABLE_NAME = PLAYER_SETTINGS_PATH;
	private static final String PLAYER_SETTINGS_MIME_TYPE = "vnd.belrobex.dixim.android.dmp.settingprovider.player_settings";

	public static final Uri CONTENT_URI = Uri.parse("content://" + SettingProvider.authority + "/" + PLAYER_SETTINGS_PATH);


	static final String[] PROJECTION = {NAME_COLUMN, DATA_COLUMN};

	//Map all 'visible' columns, used by Cursor to define the list of available data
	protected static HashMap PROJECTION_MAP = new HashMap();

	static {
		PROJECTION_MAP.put(_ID, _ID);
		PROJECTION_MAP.put(NAME_COLUMN, NAME_COLUMN);
		PROJECTION_MAP.put(DATA_COLUMN, DATA_COLUMN);
	}
}
