/*
 * Column names, content URI and projection map for the upnpdevice table. SettingDatabaseHelper
 * creates that table with a unique udn plus required type, MAC and name columns. The map lets
 * queries through the provider select these columns by their own names.
 */
package com.belrobex.dixim.android.player2;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public final class UpnpDeviceTable implements BaseColumns
{
    /**
     * MIME type of this table
     */
    private static final String MIME_TYPE =
        "vnd.belrobex.dixim.android.dmp.settingprovider.upnpdevice";

    /**
     * The content:// style URL for this table
     */
    public static final Uri CONTENT_URI =
        Uri.parse("content://" + SettingProvider.authority + "/upnpdevice");

    /**
     * SQL table name
     */
    private static final String TABLE_NAME = "upnpdevice";
    private static final String TABLE_NAME_ALT = "upnpdevice";

    /**
     * Same string as BaseColumns._ID, so either constant selects the primary key.
     */
    public static final String ID   = "_id";
    public static final String UDN  = "udn";
    public static final String TYPE = "type";
    public static final String MAC  = "mac";
    public static final String NAME = "name";

    /**
     * The columns of this table except _id
     */
    static final String[] PROJECTION = new String[] {
        UDN,
        TYPE,
        MAC,
        NAME
    };

    /**
     * Five entries, _id and the four PROJECTION columns, each mapped to itself, so a query may
     * request _id even though PROJECTION leaves it out.
     */
    protected static HashMap PROJECTION_MAP;

    static{
        PROJECTION_MAP = new HashMap();
        PROJECTION_MAP.put(ID,   ID);
        PROJECTION_MAP.put(UDN,  UDN);
        PROJECTION_MAP.put(TYPE, TYPE);
        PROJECTION_MAP.put(MAC,  MAC);
        PROJECTION_MAP.put(NAME, NAME);
    }
}
