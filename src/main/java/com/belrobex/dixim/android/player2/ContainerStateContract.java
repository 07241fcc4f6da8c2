/*
 * Names the columns of a per-container state table, where each row pairs a server udn and a
 * container id with a sort criteria string. PreferenceStore.saveSortCriteria replaces a row and
 * trims the table to MAX_CONTAINER_STATES. PreferenceStore.getSortCriteria reads the value back by
 * the same udn and container id pair.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class ContainerStateContract implements BaseColumns {
	public static final String ID_COLUMN = _ID;
	public static final String CONTAINER_ID_COLUMN = "container_id";
	public static final String UDN_COLUMN = "udn";
	public static final String SORT_CRITERIA_COLUMN = "sort_criteria";

	private static final String CONTAINER_STATE_PATH = "container_state";

	private static final String CONTAINER_STATE_TABLE_NAME = CONTAINER_STATE_PATH;
	private static final String CONTAINER_STATE_MIME_TYPE = "vnd.belrobex.dixim.android.dmp.settingprovider.container_state";

	private static final String UDN_AND_CONTAINER_INDEX = "udn_and_container";

	public static final Uri CONTENT_URI = Uri.parse("content://" + SettingProvider.authority + "/" + CONTAINER_STATE_PATH);


	/**
	 * Column order here is udn, container id, sort criteria; PROJECTION_MAP also admits _id.
	 */
	static final String[] PROJECTION = {UDN_COLUMN, CONTAINER_ID_COLUMN, SORT_CRITERIA_COLUMN};

	//Map all 'visible' columns, used by Cursor to define the list of available data
	protected static HashMap PROJECTION_MAP = new HashMap();

	static {
		PROJECTION_MAP.put(_ID, _ID);
		PROJECTION_MAP.put(UDN_COLUMN, UDN_COLUMN);
		PROJECTION_MAP.put(CONTAINER_ID_COLUMN, CONTAINER_ID_COLUMN);
		PROJECTION_MAP.put(SORT_CRITERIA_COLUMN, SORT_CRITERIA_COLUMN);
	}
}
