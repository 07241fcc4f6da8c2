/*
 * Reads and writes the server's upload-directory and auto-stop settings in one preferences file
 * opened in multi-process mode. Upload directories are stored as strings and mapped to indices
 * through the DmsUtils secure and main directory lists. Every getter falls back to a default when
 * the preferences or the key are absent.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.belrobex.dixim.android.dms.support.DmsUtils;

public class PreferenceHelper {
	
	public static final String ROOT_KEY = "root";
	public static final String UPLOAD_DIR_SETTING = "upload_dir_setting";
	public static final String SECURE_UPLOAD_DIR_KEY = "preference_upload_dir_setting_secure";
	public static final String NON_SECURE_UPLOAD_DIR_KEY = "preference_upload_dir_setting_non_secure";
	public static final String ACCESS_CONTROL_KEY = "access_control_settings";
	public static final String SYNC_DIR_SETTING = "sync_dir_setting";

	public static int getSecureUploadDirIndex(Context context) {
		SharedPreferences pref = getPreferences(context);
		if (pref == null)
			return 0;

		String key = pref.getString(SECURE_UPLOAD_DIR_KEY, null);
		// With no stored value, the index is 0, the first directory.
		if (key == null)
			return 0;
		
		return DmsUtils.getSecureDirs(context).parseIndex(key);
	}
	public static int getNonSecureUploadDirIndex(Context context) {
		SharedPreferences pref = getPreferences(context);
		if (pref == null)
			return 0;

		String key = pref.getString(NON_SECURE_UPLOAD_DIR_KEY, null);
		if (key == null)
			return 0;

		return DmsUtils.getMainDirs(context).parseIndex(key);
	}

	public static final String AUTO_STOP_ENABLED_KEY = "auto_stop_enabled";
	public static final String AUTO_STOP_DELAY_KEY = "auto_stop_delay_minute";

	public static boolean isAutoStopEnabled(Context context) {
		SharedPreferences pref = getPreferences(context);
		// When nothing is stored, auto-stop defaults to off and the delay to 60 minutes.
		return pref != null ? pref.getBoolean(AUTO_STOP_ENABLED_KEY, false) : false;
	}

	public static int getAutoStopDelayMinutes(Context context) {
		SharedPreferences pref = getPreferences(context);
		return pref != null ? pref.getInt(AUTO_STOP_DELAY_KEY, 60) : 60;
	}

	public static void setAutoStopDelayMinutes(Context context, int delayMinutes) {
		SharedPreferences pref = getPreferences(context);
		if (pref == null) {
			Log.e("PreferenceHelper", "setAutoStopDelayMinutes:no preference");
			return;
		}

		// Negative delays are clamped to 0, and the enabled flag follows the delay: -5 stores 0
		// minutes with auto-stop off, while 30 stores 30 minutes with auto-stop on.
		if (delayMinutes < 0)
			delayMinutes = 0;

		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(AUTO_STOP_ENABLED_KEY, delayMinutes != 0);
		editor.putInt(AUTO_STOP_DELAY_KEY, delayMinutes);
		// commit writes synchronously, so a read right after this sees both values.
		editor.commit();
	}
	
	public static SharedPreferences getPreferences(Context context) {
		// MODE_MULTI_PROCESS lets this process see values that other processes have written to the
		// same file.
		SharedPreferences pref = context.getSharedPreferences(
				"com.belrobex.dixim.android.dms.fujitsu.q5_preferences", Context.MODE_MULTI_PROCESS);
		return pref == null ? null : pref;
	}
	
}
