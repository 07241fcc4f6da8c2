/*
 * Queries PackageManager for installed packages and answers two questions. getOutdatedPackages
 * keeps the packages named by getDmpPackageNames, finds the highest versionCode with
 * maxVersionCode, and returns those whose versionCode divided by 1000 is lower. getUnnecessaryApks
 * keeps the packages named by getSupportPackageNames and drops the one that getDmpPackageNames
 * also names. The two has methods reduce these lists to a boolean and treat a null list as false.
 */
package com.belrobex.dixim.android.util.customize;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VersionChecker {

	public static boolean hasOutdatedPackages(Context ctx) {
		boolean rc = false;

		List ol;

		ol = getOutdatedPackages(ctx);

		// A null list, from a missing PackageManager or no matching package, yields false.
		if (ol != null) {

			discard(ol);

			if (ol.size() > 0) {
				rc = true;
			}
		}

		return rc;
	}

	public static List getOutdatedPackages(Context ctx) {
		List rl = null;

		List pl = getInstalledDmpPackages(ctx);

		if (pl == null) {
			Log.e("VersionChecker", "no PackageManager");

		} else {

			int mvc = maxVersionCode(pl);

			// mvc stays -1 when no matching package is installed, so that case returns null rather
			// than an empty list.
			if (mvc < 0) {
				Log.e("VersionChecker", "Invalid package version.");

			} else {
				rl = new ArrayList();
				for (Iterator itr = pl.iterator(); itr.hasNext();) {
					PackageInfo pi = (PackageInfo) itr.next();
					if (pi.applicationInfo != null) {
						// Only the major part counts. With codes 12034 and 13001, the maximum's
						// major is 13, so the 12034 package (major 12) is reported, while one at
						// 13500 would not be.
						if (toMajorVersion(pi.versionCode) < toMajorVersion(mvc)) {
							rl.add(pi);
						}
					}
				}
			}
		}

		return rl;
	}

	public static boolean hasUnnecessaryApks(Context ctx) {

		boolean rc = false;

		List apkList = getUnnecessaryApks(ctx);
		// A null list, reached only without a PackageManager, is logged and reported as false.
		if (apkList == null){
			Log.e("VersionChecker","existUnnecessaryApk:no List");
		}else if (apkList.size() > 0){
			rc = true;
		}
		return rc;
	}
	
	public static List getUnnecessaryApks(Context ctx) {
		List rl = getInstalledSupportPackages(ctx);

		if (rl == null){
			Log.e("VersionChecker","getUnnecessaryApkList:no List");
		}else{
			for (Iterator itr = rl.iterator(); itr.hasNext();) {
				PackageInfo pi = (PackageInfo) itr.next();
				if (pi.applicationInfo != null) {
					// Removes the entry for the package that getDmpPackageNames also lists,
					// leaving the other support packages.
					if("com.belrobex.dixim.android.dmp.fujitsu.q5".equals(pi.packageName)){
						rl.remove(pi);
						// Leaving the loop right after remove stops the iterator from advancing
						// over a list changed outside it, which would throw
						// ConcurrentModificationException.
						break;
					}
				}
			}
		}
		return rl;
	}
	private static int toMajorVersion(int rc) {
		// Integer division drops the last three digits, so 2105 becomes 2.
		return rc / 1000;
	}

	private static List getInstalledDmpPackages(Context ctx) {

		List rl = null;
		PackageManager pm;

		pm = ctx.getPackageManager();
		// A null PackageManager returns null, which callers log as an error.
		if (pm == null) {
			rl = null;

		} else {

			rl = new ArrayList();
			// getInstalledPackages(0) asks for no extra flags. Only packages that have an
			// ApplicationInfo and a listed name are kept.
			for (Iterator itr = pm.getInstalledPackages(0).iterator(); itr
					.hasNext();) {
				PackageInfo pi = (PackageInfo) itr.next();
				if (pi.applicationInfo != null) {
					if (getDmpPackageNames().contains(pi.packageName)) {
						rl.add(pi);
					}
				}
			}
		}

		return rl;
	}
	
	
	private static List getInstalledSupportPackages(Context ctx) {

		List rl = null;
		PackageManager pm;

		pm = ctx.getPackageManager();
		if (pm == null) {
			rl = null;

		} else {

			rl = new ArrayList();
			for (Iterator itr = pm.getInstalledPackages(0).iterator(); itr
					.hasNext();) {
				PackageInfo pi = (PackageInfo) itr.next();
				if (pi.applicationInfo != null) {
					if (getSupportPackageNames().contains(pi.packageName)) {
						rl.add(pi);
					}
				}
			}
		}

		return rl;
	}

	private static int maxVersionCode(List pl) {
		// Starts at -1, so an empty list, or one whose entries all lack an ApplicationInfo,
		// returns -1.
		int rc = -1;
		for (Iterator itr = pl.iterator(); itr.hasNext();) {
			PackageInfo pi = (PackageInfo) itr.next();
			if (pi.applicationInfo != null) {
				rc = ((rc < pi.versionCode) ? pi.versionCode : rc);
			}
		}
		return rc;
	}

	private static void discard(List ol) {
		// no-op
	}

	private static List getDmpPackageNames() {

		List rl = new ArrayList();

		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		
		return rl;
	}
	
	private static List getSupportPackageNames() {
		// Callers test membership with contains, so the order of these names does not matter.
		List rl = new ArrayList();
		rl.add("com.belrobex.dixim.android.activation.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.digaservice.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dmp.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.dms.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.player.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.remoteaccess.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.requestplayer.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.secureplayer.fujitsu.q5");
		rl.add("com.belrobex.dixim.android.securedownloader.fujitsu.q5");
		return rl;
	}
}
