/*
 * Declares a single-column table of confirmed udn strings under the path "confirmlr".
 * PreferenceStore.saveConfirmedUdn upserts into it by udn, isUdnConfirmed scans it, and
 * clearConfirmedUdns empties it.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class ConfirmedUdnContract implements BaseColumns {
	public static final String ID_COLUMN = _ID;
	public static final String UDN_COLUMN = "udn";

	private static final String CONFIRMED_PATH = "confirmlr";

	private static final String CONFIRMED_TABLE_NAME = CONFIRMED_PATH;
	private static final String CONFIRMED_MIME_TYPE = "vnd.belrobex.dixim.android.dmp.settingprovider.confirmlr";

	public static final Uri CONTENT_URI = Uri.parse("content://" + SettingProvider.authority + "/" + CONFIRMED_PATH);


	static final String[] PROJECTION = {UDN_COLUMN};

	//Map all 'visible' columns, used by Cursor to define the list of available data
	protected static HashMap PROJECTION_MAP = new HashMap();

	static {
		PROJECTION_MAP.put(_ID, _ID);
		PROJECTION_MAP.put(UDN_COLUMN, UDN_COLUMN);
	}
}
