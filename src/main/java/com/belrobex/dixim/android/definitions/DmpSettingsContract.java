/*
 * Holds the content URI of a player_settings provider table plus two key strings, name and data.
 */
package com.belrobex.dixim.android.definitions;

import android.net.Uri;

public class DmpSettingsContract {
    public static final String nameKey = "name";
    public static final String dataKey = "data";

    public static final Uri playerSettingsUri = Uri.parse(
            "content://com.belrobex.dixim.android.dmp.fujitsu.q5.SettingProvider/player_settings");

    private final static String contentScheme = "content://";
}
