/*
 * Manages the app's private storage for activation data. It maps each ActivateDataHome to a work
 * directory, locates the key directory, creates directories on demand, and derives a hardware id
 * from the Wi-Fi MAC address, which it keeps in a file. The two migrate methods copy a db_post
 * database into a key directory, either from the listed key directories or from sibling packages'
 * old work directories. They stop at the first source found and report one of the STATUS_ codes.
 * deleteOldWorkDir removes the OLD work directory with all its contents.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 環境変数等
 */
public class EnvironmentUtil {
	/**
	 * ワークディレクトリ名
	 */
	public static final String OLD_WORK_DIR_NAME = "cm" + "_work";
	/**
	 * Each name maps to one ActivateDataHome through getWorkDirName.
	 */
	public static final String DMP_WORK_DIR_NAME = "cm" + "_work" + "_dmp";
	public static final String DMS_WORK_DIR_NAME = "cm" + "_work" + "_dms";
	public static final String PLAYER_WORK_DIR_NAME = "cm" + "_work" + "_player";
	public static final String DTCP_KEY_DIR_NAME = "dtcp_key";
	public static final String DB_POST_FILE_NAME = "db_post";
	public static final String HWID_FILE_NAME = "hwid";

	/**
	 * Results of the migrate methods: EXISTS when the destination database is already present,
	 * NOT_FOUND when no source database was found, MIGRATED when the copy left a destination file.
	 */
	public static final int STATUS_FAILED = 0;
	public static final int STATUS_EXISTS = 1;
	public static final int STATUS_NOT_FOUND = 2;
	public static final int STATUS_MIGRATED = 3;

	/**
	 * Both letter cases are listed, so keepHexOnly does not change the case of the MAC address.
	 */
	public static final String HEX_CHARS = "0123456789abcdefABCDEF";

	private static final String SECURE_PLAYER_KEY_DIR_NAME = "dtcp_key_secureplayer";

	/**
	 * NONE throws IllegalArgumentException, so callers that can pass NONE must catch it, as
	 * prepareWorkDir does.
	 */
	private static String getWorkDirName(ActivateDataHome dataHome) {
		final String dirName;
		switch (dataHome) {
		case DMP:
			dirName = DMP_WORK_DIR_NAME;
			break;
		case DMS:
			dirName = DMS_WORK_DIR_NAME;
			break;
		case PLAYER:
			dirName = PLAYER_WORK_DIR_NAME;
			break;
		case OLD:
			dirName = OLD_WORK_DIR_NAME;
			break;
		default:
			throw new IllegalArgumentException("invalid ACTIVATE_DATA_HOME.");
		}
		return dirName;
	}

	/**
	 * キーディレクトリ
	 * 
	 * @param context
	 *            コンテキスト
	 * @return キーディレクトリのパス。取得できない場合は null
	 */
	public static String getKeyDir(Context context, ActivateDataHome activateDataHome) {
		// context.getDir creates the directory when it is missing; any exception is printed and
		// turns into a null return.
		String dir = null;
		try {
			File dtcpKeyDir = context.getDir(DTCP_KEY_DIR_NAME, Context.MODE_PRIVATE);
			dir = dtcpKeyDir.getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}

		return dir;
	}

	/**
	 * キーディレクトリの一覧
	 * 
	 * @param context
	 *            コンテキスト
	 * @return キーディレクトリのパス
	 */
	public static List getKeyDirs(Context context) {
		List paths = new ArrayList();

		// Only one path is added: the key directory as resolved for NONE.
		paths.add(getKeyDir(context, ActivateDataHome.NONE));

		return paths;
	}

	/**
	 * ワークディレクトリがない場合に作る
	 * 
	 * @param context
	 *            コンテキスト
	 * @return 処理の成否。成功＝true : 失敗＝false
	 */
	public static boolean prepareWorkDir(Context context, ActivateDataHome activateDataHome) {
		boolean result = false;
		// A null context returns false without touching the file system.
		if (context != null) {
			try {
				final File directory = context.getDir(getWorkDirName(activateDataHome), Context.MODE_PRIVATE);
				if (directory == null) {
					return result;
				} else if (!directory.exists()) {
					// The mkdirs result is not used; success is judged by checking exists again
					// afterwards.
					directory.mkdirs();
					if (!directory.exists()) {
						return result;
					}
				}
			} catch (IllegalArgumentException ex) {
				// ワークディレクトリ名のない指定（NONE）では IllegalArgumentException になる
				return result;
			}

			result = true;
		}
		return result;
	}

	/**
	 * Uses the same exists, mkdirs, recheck pattern as prepareWorkDir, but for an arbitrary path.
	 * A null path gives false and an already existing path gives true.
	 */
	public static boolean ensureDirectory(String keyRootDirectory) {
		boolean result = false;
		if (keyRootDirectory != null) {
			File directory = new File(keyRootDirectory);
			if (!directory.exists()) {
				directory.mkdirs();
				if (!directory.exists()) {
					return result;
				}
			}
			result = true;
		}
		return result;
	}

	public static int migrateDatabaseFromOtherDirs(Context context, ActivateDataHome activateDataHome) {
		int status = STATUS_FAILED;
		File destKeyDirFile;
		File destDbFile;
		try {
			// A null key directory makes the File constructor throw NullPointerException, which
			// the catch turns into STATUS_FAILED.
			destKeyDirFile = new File(EnvironmentUtil.getKeyDir(context, activateDataHome));
			destDbFile = new File(destKeyDirFile, EnvironmentUtil.DB_POST_FILE_NAME);
			if (destDbFile.exists()) {
				// マイグレーション済
				return STATUS_EXISTS;
			}
		} catch (Exception ex) {
			return STATUS_FAILED;
		}

		// From here the result stays NOT_FOUND unless a source database is found and copied.
		status = STATUS_NOT_FOUND;
		List paths = EnvironmentUtil.getKeyDirs(context);
		for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
			String next = (String) iterator.next();
			File file = new File(next);
			// The destination itself is skipped so the database is never copied onto itself.
			if (file.getAbsolutePath().equals(destKeyDirFile.getAbsolutePath())) {
				continue;
			}
			if (!file.exists()) {
				file.mkdirs();
				if (!file.exists()) {
					continue;
				}
			}
			File dbFile = new File(file, EnvironmentUtil.DB_POST_FILE_NAME);
			if (!dbFile.exists()) {
				continue;
			}

			// Only the first source holding db_post is copied. Success is judged by the
			// destination existing afterwards, not by copyFile's return value.
			FileUtil.copyFile(dbFile, destDbFile);

			if (destDbFile.exists()) {
				status = STATUS_MIGRATED;
			} else {
				status = STATUS_FAILED;
			}
			break;
		}
		return status;
	}

	/**
	 * Sibling packages are searched in array order; the first one whose old work directory holds
	 * db_post is the one copied.
	 */
	private final static String[] SIBLING_PACKAGE_NAMES = { "com.belrobex.dixim.android.dms.fujitsu.q5", "com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.player.fujitsu.q5", };

	/**
	 * 兄弟パッケージの旧ワークディレクトリにあるデータベースを DMP のキーディレクトリへ移す
	 * 
	 * @param context
	 *            コンテキスト
	 * @return 移行結果のステータス
	 */
	public static int migrateDatabaseFromSiblings(Context context) {
		int status = STATUS_FAILED;
		File destKeyDirFile;
		File destDbFile;
		try {
			// Unlike migrateDatabaseFromOtherDirs, the destination here is always the DMP key
			// directory.
			destKeyDirFile = new File(EnvironmentUtil.getKeyDir(context, ActivateDataHome.DMP));
			destDbFile = new File(destKeyDirFile, EnvironmentUtil.DB_POST_FILE_NAME);
			if (destDbFile.exists()) {
				// マイグレーション済
				return STATUS_EXISTS;
			}
		} catch (Exception ex) {
			return STATUS_FAILED;
		}

		status = STATUS_NOT_FOUND;
		for (String packageName : SIBLING_PACKAGE_NAMES) {
			Context contextDifferentPackage = null;
			try {
				// CONTEXT_IGNORE_SECURITY allows a context to be built for another installed
				// package so that its private directory paths can be resolved.
				contextDifferentPackage = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				// 3つのうち、どれか1つだけなんてことも起こりうる
				continue;
			}

			File dir = contextDifferentPackage.getDir(OLD_WORK_DIR_NAME, Context.MODE_PRIVATE);
			// A null directory, or one equal to the destination, is passed over and the status
			// stays as it was.
			if (dir != null && !dir.getAbsolutePath().equals(destKeyDirFile.getAbsolutePath())) {
				if (!dir.exists()) {
					dir.mkdirs();
					if (!dir.exists()) {
						continue;
					}
				}
				File dbFile = new File(dir, EnvironmentUtil.DB_POST_FILE_NAME);
				if (!dbFile.exists()) {
					continue;
				}

				FileUtil.copyFile(dbFile, destDbFile);

				if (destDbFile.exists()) {
					status = STATUS_MIGRATED;
				} else {
					status = STATUS_FAILED;
				}
				break;
			}
		}
		return status;
	}

	/**
	 * Does the same lookup as migrateDatabaseFromSiblings, but a missing package is logged and
	 * returned as null instead of being skipped.
	 */
	public static Context createPackageContextOrNull(Context context, String packageName) {
		Context ret = null;
		try {
			ret = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("EnvironmentUtil", "");
		}
		return ret;
	}

	/**
	 * Removes every occurrence of c by splicing around it until indexOf finds none; for example,
	 * removing ':' from "ab:cd:ef" gives "abcdef".
	 */
	private static String removeChar(String s, char c) {
		int r = s.indexOf(c);
		while (r != -1) {
			String f = s.substring(0, r);
			String b = s.substring(r + 1);

			s = f + b;

			r = s.indexOf(c);
		}
		return s;
	}

	private static String keepHexOnly(String str) {
		if (str == null)
			return null;

		// Every character outside HEX_CHARS is stripped from ret while the loop walks the original
		// array; a repeat of an already stripped character finds nothing left to remove.
		String ret = str.toString();
		char charArray[] = str.toCharArray();
		for (char c : charArray) {
			if (HEX_CHARS.indexOf(c) < 0) {
				ret = removeChar(ret, c);
			}
		}
		return ret;
	}

	public static String getHwid(Context context,ActivateDataHome activateDataHome) {
		// Returns null for a null context, a null or empty key directory path, or an IOException
		// while writing or reading the hwid file.
		if (context == null)
			return null;

		String macAddress = null;
		String hwid = null;

		WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		// Only the hex digits of the Wi-Fi MAC address are kept, so separators disappear before
		// the value is stored.
		macAddress = wifiInf.getMacAddress();

		macAddress = keepHexOnly(macAddress);
		String keyRootPath = getKeyDir(context,activateDataHome);
		if ((keyRootPath != null) && !keyRootPath.equals("")) {
			File hwidDir = new File(keyRootPath);
			try {
				if (!hwidDir.exists()) {
					// When the key directory does not exist, the work directory is used instead.
					// getWorkDirName throws IllegalArgumentException for NONE, and only
					// IOException is caught here, so that exception reaches the caller.
					hwidDir = context.getDir(getWorkDirName(activateDataHome), Context.MODE_PRIVATE);
				}

				if ((macAddress != null) && !macAddress.equals("")) {
					// The file is written only when absent, so the first value stored stays the
					// hardware id even if a later MAC reading differs or is empty.
					FileUtil.writeIfAbsent(hwidDir, HWID_FILE_NAME, macAddress);
				}

				// The id is read back from the file rather than taken from macAddress, which keeps
				// it the same across calls.
				hwid = FileUtil.readFirstLine(hwidDir, HWID_FILE_NAME);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		return hwid;
	}
	
	public static void deleteOldWorkDir(Context context) {
		// getDir resolves the OLD directory, creating it if needed, before it and all its contents
		// are deleted; the deletion result is ignored.
		File oldKeyDir = context.getDir(getWorkDirName(ActivateDataHome.OLD), Context.MODE_PRIVATE);
		FileUtil.deleteRecursively(oldKeyDir);
	}
}
