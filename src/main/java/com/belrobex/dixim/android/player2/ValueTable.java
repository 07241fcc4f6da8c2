/*
 * Contract constants for the value table served by the setting provider. It holds the content URI,
 * the column names, and an identity projection map. SettingDatabaseHelper creates that table with
 * a unique, required name and a required value text.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class ValueTable implements BaseColumns
{
    /**
     * MIME type of this table
     */
    private static final String MIME_TYPE =
        "vnd.belrobex.dixim.android.dmp.settingprovider.value";

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI =
        Uri.parse("content://" + SettingProvider.authority + "/value");

    private static final String VALUE_KEY ="value";
    private static final String VALUE_INDEX = "value";

    public static final String NAME_KEY = "name";

    public static final String NAME_COLUMN = "name";
    public static final String VALUE = "value";

    /**
     * Lists the name and value columns without _id; PROJECTION_MAP still maps _id.
     */
    static final String[] PROJECTION = new String[] {
        NAME_COLUMN,
        VALUE
    };

    /**
     * Three entries, _id, name and value, each mapped to itself.
     */
    protected static HashMap PROJECTION_MAP;

    static{
        PROJECTION_MAP = new HashMap();
        PROJECTION_MAP.put(_ID, _ID);
        PROJECTION_MAP.put(NAME_COLUMN, NAME_COLUMN);
        PROJECTION_MAP.put(VALUE, VALUE);
    }
}
