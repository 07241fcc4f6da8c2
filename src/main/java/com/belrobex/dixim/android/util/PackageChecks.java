/*
 * Static checks for optional features and for other installed packages. A feature counts as
 * present when its class can be loaded by name, so the result reflects what this app bundles.
 * Package checks query the PackageManager and treat a missing package as false.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageChecks {

	public static boolean isRemoteAccessServicePresent() {
		// Any Exception from Class.forName, such as ClassNotFoundException, counts as absent.
		// Errors are not caught.
		try {
			Class.forName("com.belrobex.dixim.android.remoteaccess.RemoteAccessService");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isDmsServicePresent() {
		try {
			Class.forName("com.belrobex.dixim.android.dms.DmsService");
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Playback away from home goes through remote access, so it is supported when that service is
	 * present.
	 */
	public static boolean isOutsideSupported() {
		return isRemoteAccessServicePresent();
	}

	public static boolean isPackageInstalled(Context context, String pkg) {

		PackageManager pm = context.getPackageManager();
		ApplicationInfo app = null;
		try {
			app = pm.getApplicationInfo(pkg, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			// nop
		}
		// A NameNotFoundException leaves app null, so the result is false.
		return app != null;
	}

	/**
	 * ２つのパッケージが同じshared user属性を持つかチェックする
	 */
	public static boolean isSameSharedUser(Context context, String pkg) {
		PackageManager pm = context.getPackageManager();
		boolean ret = false;
		try {
			// If either package is missing, NameNotFoundException skips the comparison and false
			// is returned.
			PackageInfo packageInfo1 = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			PackageInfo packageInfo2 = pm.getPackageInfo(pkg, PackageManager.GET_META_DATA);
			// Both shared user ids must be set and non-empty. Two packages that both lack a shared
			// user therefore never match.
			if (packageInfo1.sharedUserId != null && !packageInfo1.sharedUserId.equals("")
					&& packageInfo2.sharedUserId != null && !packageInfo2.sharedUserId.equals("")) {
				if (packageInfo1.sharedUserId.equals(packageInfo2.sharedUserId)) {
					ret = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// nop
		}
		return ret;
	}

}
