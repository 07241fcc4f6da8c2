/*
 * Prepares the native libraries in an app-private lib_ext directory and records its path in
 * NativeLibConfig.libDir. An existing directory is kept only if its version_code file passes
 * isVersionCompatible; otherwise the whole tree is deleted. A missing directory is created and
 * filled from two raw resources, then the version file is written. Failure to create or fill it is
 * thrown as RuntimeException.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;

public class LibraryInstaller {

	public static final String VERSION_FILE_NAME = "version_code";

	/**
	 * 
	 * @param context
	 *            Application context
	 */
	public static void installLibraries(Context context) {
		// ディレクトリを作成
		StringBuilder sb = new StringBuilder();
		sb.append(context.getDir("dmphelper", 0).toString()).append("/");
		sb.append("lib_ext").append("/");
		String libDirPath = sb.toString();
		File libDir;

		// Published before any check, so it is set whether the directory is reused or rebuilt.
		NativeLibConfig.libDir = libDirPath;
		libDir = new File(libDirPath);

		// Lowest stored version accepted, compared in isVersionCompatible.
		int compatibleVersionCode = context.getResources().getInteger(R.integer.compatible_version_code_for_lib_ext);

		if (libDir.exists()) {
			if (!isVersionCompatible(libDir, compatibleVersionCode)) {
				// バージョンが違う場合そのディレクトリごと消して新しいバージョンのライブラリを
				// コピーする.
				deleteRecursive(libDir);
			}
		}
		libDir = new File(libDirPath);

		if (!libDir.exists()) {
			if (!libDir.mkdirs()) {
				throw new RuntimeException("Can't prepare libraries.");
			} else {
				// ライブラリ群をコピー
				try {
					// version_code is written after both copies, so a copy that throws leaves no
					// version file; the next call cannot read one, finds the directory
					// incompatible and rebuilds it.
					copyRawResource(context, R.raw.libiconv, libDirPath + File.separator + NativeLibConfig.ICONV_LIB_NAME);
					copyRawResource(context, R.raw.libexif, libDirPath + File.separator + NativeLibConfig.EXIF_LIB_NAME);
					writeVersionCode(new File(libDirPath), compatibleVersionCode);
				} catch (IOException e) {
					throw new RuntimeException("Can't prepare libraries.");
				}
			}
		}
	}

	/**
	 * Copies in 64 KiB chunks until read returns -1, then flushes and syncs so the bytes reach
	 * storage; the nested finally closes the input even if closing the output throws.
	 */
	private static void copyRawResource(Context context, int resId, String destPath) throws IOException {
		InputStream is = context.getResources().openRawResource(resId);
		FileOutputStream fos = null;

		byte byteArray[] = new byte[1024 * 64];
		int readCount = 0;

		try {
			// 出力先のファイルストリームを作成
			fos = new FileOutputStream(destPath);

			while (true) {
				// 読み込むチャンクを取得
				readCount = is.read(byteArray);

				// すべて読み込んだ場合には読み込みも書き込みも終了する.
				if (readCount == -1) {
					break;
				}

				fos.write(byteArray, 0, readCount);
			}
			fos.flush();

			fos.getFD().sync();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} finally {
				is.close();
			}
		}
	}

	private static void writeVersionCode(File libDir, int version) throws IOException {
		FileOutputStream fos = null;
		OutputStreamWriter writer = null;
		File f = new File(libDir, VERSION_FILE_NAME);

		// An existing version file is kept; the version is written as decimal text.
		if (!f.exists()) {
			try {
				fos = new FileOutputStream(f);
				writer = new OutputStreamWriter(fos);
				writer.write(new Integer(version).toString());
				writer.flush();
				fos.getFD().sync();
			} finally {
				if (writer != null) {
					writer.close();
				}
			}
		}
	}

	/**
	 * Compatible only if stored >= apiVersion and NativeLibConfig.versionCode >= stored. With
	 * apiVersion 3 and versionCode 5, stored 4 passes while 2 or 6 fails; an unreadable or
	 * non-numeric file gives false.
	 */
	private static boolean isVersionCompatible(File libDir, int apiVersion) {
		boolean isCompatible = false;

		/*
		 * 構成ファイルから動的ライブラリのバージョンを取得する
		 */
		try {
			int version = readVersionCode(libDir);

			if (version >= apiVersion) {
				if (NativeLibConfig.versionCode >= version) {
					isCompatible = true;
				}
			}
		} catch (IOException e) {
		} catch (NumberFormatException e) {
			/*
			 * 取得した値をIntに変換できない場合、動的ライブラリの構成ファイルが不正な値となっているので
			 * falseを返す.
			 */
		}

		return isCompatible;
	}

	private static int readVersionCode(File libDir) throws IOException {
		BufferedReader reader = null;
		FileReader fileReader = null;
		int version;

		try {
			fileReader = new FileReader(new File(libDir, VERSION_FILE_NAME));
			reader = new BufferedReader(fileReader);

			// Only the first line is parsed; an empty file yields null, which parseInt rejects
			// with NumberFormatException.
			version = Integer.parseInt(reader.readLine());
		} finally {
			// Both readers are closed; a close failure is rethrown after both attempts and
			// replaces any exception from parsing.
			IOException thrown = null;

			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					thrown = e;
				}
			}

			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					thrown = e;
				}
			}

			if (thrown != null) {
				throw thrown;
			}
		}

		return version;
	}

	/**
	 * Deletes depth-first and returns false at the first failure; a path that does not exist
	 * counts as deleted, and an unlistable directory fails.
	 */
	private static boolean deleteRecursive(File delFile) {
		boolean result = false;

		if (!delFile.exists()) {
			return true;
		} else if (delFile.isFile()) {
			if (!delFile.delete()) {
				return false;
			} else {
				result = true;
			}
		} else if (delFile.isDirectory()) {
			// ディレクトリ内のファイルやディレクトリをすべて削除
			File[] allFiles = delFile.listFiles();
			if (allFiles == null) {
				return false;
			}
			for (int ii = 0; ii < allFiles.length; ii++) {
				if (!deleteRecursive(allFiles[ii])) {
					return false;
				}
			}
			if (!delFile.delete()) {
				return false;
			} else {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}
}
