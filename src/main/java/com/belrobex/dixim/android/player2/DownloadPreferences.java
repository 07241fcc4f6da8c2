/*
 * Holds preference keys for download settings and two lookups that turn a stored download
 * directory into an index among cached directory lists. Each lookup reads the settings preferences
 * and returns 0 if they or the stored value are missing. Otherwise it asks DirectoryCache for the
 * value's position: the internal list for the secure key, the external list for the non-secure
 * key.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;

/**
 * Reads preferences for download directories.
 * 
 */
public class DownloadPreferences {

    /**
     * Of these keys, only the two directory-setting keys are read in this class.
     */
    public final static String PREF_DOWNLOAD = "preference_download";

    public final static String PREF_DOWNLOAD_DIR = "preference_download_dir";

    public final static String PREF_DOWNLOAD_DIR_SECURE = "preference_download_dir_setting_secure";

    public final static String PREF_DOWNLOAD_DIR_NON_SECURE = "preference_download_dir_setting_non_secure";

    public final static String PREF_HIGH_PRIORITY_LOW_DEFINITION = "preference_set_high_priority_to_low_definition";

    public final static String ROOT_NAME = "root";

    /**
     * Returns 0 when settings are unavailable or no secure directory is stored. Otherwise it
     * returns whatever indexOfValue gives for the stored value among the internal directories.
     */
    static public int getSecureDownloadDirIndex(Context context) {
        int idx = 0;
        SharedPreferences prefs = SettingsActivity
                .getSettingsPreferences(context);
        if (prefs != null) {
            // A null default tells "never stored" apart from any stored path, so the cache is
            // consulted only for a real value.
            String value = prefs.getString(PREF_DOWNLOAD_DIR_SECURE,
                    null);
            if (value != null) {
                SelectableItems dirCache = DirectoryCache
                        .getInternalDirectories(context);
                idx = dirCache.indexOfValue(value);
            }
        }
        return idx;
    }

    /**
     * Same rule as the secure lookup, but the stored value is matched against the external
     * directories.
     */
    static public int getNonSecureDownloadDirIndex(Context context) {
        int idx = 0;
        SharedPreferences prefs = SettingsActivity
                .getSettingsPreferences(context);
        if (prefs != null) {
            String value = prefs.getString(
                    PREF_DOWNLOAD_DIR_NON_SECURE, null);
            if (value != null) {
                SelectableItems dirCache = DirectoryCache
                        .getExternalDirectories(context);
                idx = dirCache.indexOfValue(value);
            }
        }
        return idx;
    }
}
