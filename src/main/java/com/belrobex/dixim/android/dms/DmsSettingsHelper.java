/*
 * Static helpers that take server settings from a context by delegating to EnvironmentUtil with
 * the DMS data home; the key directory comes from the app's private storage instead.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;

import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import java.io.File;

public class DmsSettingsHelper {
	public static boolean isDmsEnabled(Context context) {
		if (context == null)
			return false;
		return EnvironmentUtil.prepareWorkDir(context, ActivateDataHome.DMS);
	}
	
	public static String getDtcpKeyDir(Context context) {
		// getDir creates the private directory if it does not exist yet.
		File dir = context.getDir("dtcp_key", Context.MODE_PRIVATE);
		return dir.getAbsolutePath();
	}
	public static int getDmsMode(Context context) {
		return EnvironmentUtil.migrateDatabaseFromOtherDirs(context, ActivateDataHome.DMS);
	}
	
	public static String getDmsPath(Context context) {
		return EnvironmentUtil.getHwid(context, ActivateDataHome.DMS);
	}
}
