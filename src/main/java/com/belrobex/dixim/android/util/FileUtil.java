/*
 * Static file helpers: recursive delete, size and copy over directory trees, set-based variants
 * that apply them to many absolute paths, a single-line read, a write-once write, and
 * human-readable size formatting. Most failures come back as false, zero or a printed stack trace;
 * only readFirstLine and writeIfAbsent throw IOException.
 */
package com.belrobex.dixim.android.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashSet;
import java.util.Iterator;

public class FileUtil {
	/**
	 * ディレクトリを再帰的に削除する
	 * 
	 * @param file
	 *            対象ファイル
	 * @return 処理の成否。成功＝true : 失敗＝false
	 */
	public static boolean deleteRecursively(File file) {
		boolean result = false;
		// A missing path counts as already deleted.
		if (!file.exists()) {
			return true;
		}
		if (file.isFile()) {
			if (!file.delete()) {
				return result;
			}
		} else if (file.isDirectory()) {
			File[] children = file.listFiles();
			// listFiles gives null on an I/O error, which counts as failure.
			if (children == null) {
				return result;
			}
			for (int i = 0; i < children.length; i++) {
				// The first child that cannot be deleted stops the walk, leaving the remaining
				// children and the directory itself in place.
				if (!deleteRecursively(children[i])) {
					return result;
				}
			}
			if (!file.delete()) {
				return result;
			}
		}
		// A path that exists but is neither a file nor a directory falls through and reports true.
		result = true;
		return result;
	}

	/**
	 * ディレクトリ群を削除する
	 * 
	 * @param absolPathSet
	 *            絶対パス群
	 * @return 処理の成否。成功＝true : 失敗＝false
	 */
	public static boolean deleteAll(HashSet absolPathSet) {
		boolean hasError = false;
		boolean result = false;
		// Unlike deleteRecursively, a failing entry does not stop the loop. A null set gives false
		// and an empty set gives true.
		if (absolPathSet != null) {
			for (Iterator iterator = absolPathSet.iterator(); iterator.hasNext();) {
				String target = (String) iterator.next();
				File file = new File(target);
				if (!deleteRecursively(file)) {
					hasError = true;
				}
			}
			if (!hasError) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * 先頭行を読み取る
	 * 
	 * @param workDir
	 *            ファイルを含むディレクトリ
	 * @param targetFileName
	 *            ファイル名
	 * @return 読みとった文字列
	 * @throws IOException
	 */
	public static String readFirstLine(File workDir, String targetFileName) throws IOException {
		BufferedReader reader = null;
		FileReader fileReader = null;
		try {
			File file = new File(workDir, targetFileName);
			fileReader = new FileReader(file);
			reader = new BufferedReader(fileReader);
			// Gives null for an empty file; a missing file throws FileNotFoundException.
			return reader.readLine();
		} finally {
			// Both close calls are attempted even if the first fails. The last close failure is
			// rethrown, which replaces any exception from the try block.
			IOException closeEx = null;
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException ex) {
				closeEx = ex;
			}
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (IOException ex) {
				closeEx = ex;
			}
			if (closeEx != null) {
				throw closeEx;
			}
		}
	}

	public static void writeIfAbsent(File workDir, String targetFileName, String content) throws IOException {
		File file = new File(workDir, targetFileName);
		FileWriter fileWriter = null;

		// An existing file is never overwritten, whatever it contains.
		if (!file.exists()) {
			try {
				fileWriter = new FileWriter(file);
				fileWriter.write(content);
				fileWriter.flush();
			} finally {
				if (fileWriter != null) {
					fileWriter.close();
				}
			}
		}
	}

	/**
	 * Errors are only printed, and the copy then returns false.
	 */
	public static boolean copyFile(File source, File dest) {
		FileChannel inChannel = null;
		FileChannel outChannel = null;
		boolean copied = false;

		try {
			// A failure opening either stream is printed and leaves copied false; opening the
			// destination truncates it.
			inChannel = new FileInputStream(source).getChannel();
			outChannel = new FileOutputStream(dest).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
			copied = true;
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			try {
				if (inChannel != null) {
					inChannel.close();
				}
			} catch (IOException ex) {
			}
			try {
				if (outChannel != null) {
					try {
						// force(true) writes content and metadata to storage before close, and a
						// failure there or in close turns a completed copy into false.
						outChannel.force(true);// フラッシュする
					} finally {
						outChannel.close();
					}
				}

			} catch (IOException ex) {
				copied = false;
			}
		}
		return copied;
	}

	/**
	 * ファイルを再帰的にコピーする
	 * 
	 * @param baseDir
	 *            対象ファイルの元ディレクトリ
	 * @param dir
	 *            対象ファイル
	 * @param outDir
	 *            保存先ディレクトリ
	 * @return 処理の成否。成功＝true : 失敗＝false
	 */
	public static boolean copyDirectory(File baseDir, File dir, File outDir) {
		boolean result = false;
		if (baseDir == null || dir == null) {
			return result;
		}
		// dir is the subtree being walked and baseDir its fixed root, so the recursion keeps
		// passing the same baseDir and outDir.
		File[] files = dir.listFiles();
		if (files == null) {
			return result;
		}
		boolean copied = true;
		for (int i = 0; i < files.length; i++) {
			// Directory?
			if (files[i].isDirectory()) {
				// &= keeps going after a failure, so one bad file or subtree makes the result
				// false without stopping the rest.
				copied &= copyDirectory(baseDir, files[i], outDir);
			} else { // File
				// コピー先相対パス作成
				String absolutePath = files[i].getAbsolutePath();
				// The relative part is the text after baseDir's path: baseDir /a and file
				// /a/b/c.txt give /b/c.txt, which is appended to outDir after a separator.
				int pos = absolutePath.indexOf(baseDir.getAbsolutePath());
				pos = pos + baseDir.getAbsolutePath().length();
				String tempDir = absolutePath.substring(pos);
				// コピー先パス作成
				absolutePath = outDir.getAbsolutePath() + File.separator + tempDir;
				File outFile = new File(absolutePath);

				// 親ディレクトリが存在しない場合は作成
				if (!outFile.getParentFile().exists()) {
					// Missing parents are created and an empty target file is made first. Errors
					// here are only printed, and copyFile reports the outcome.
					boolean isMake = outFile.getParentFile().mkdirs();
					try {
						// 親ディレクトリを作成できたか、出力先がディレクトリの場合にファイルを作成する
						if (isMake || outFile.isDirectory()) {
							isMake = outFile.createNewFile();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// コピー実行
				copied &= copyFile(files[i], outFile);
			}
		}
		result = copied;
		return result;
	}

	/**
	 * ディレクトリのサイズを再帰的に取得する
	 * 
	 * @param file
	 *            対象ファイル
	 * @return ディレクトリのサイズ
	 */
	public static long getSize(File file) {
		long size = 0;

		if (file != null) {
			if (file.isDirectory()) {
				File[] children = file.listFiles();
				// A directory whose listing is null contributes 0.
				if (children != null) {
					for (int i = 0; i < children.length; i++) {
						size = size + getSize(children[i]);
					}
				}
			} else {
				// A nonexistent path has length 0, so it adds nothing to the total.
				size = file.length();
			}
		}

		return size;
	}

	/**
	 * ディレクトリサイズの総和を求める
	 * 
	 * @param absolPathSet
	 *            絶対パス群
	 * @return ディレクトリサイズの総和
	 */
	public static long getTotalSize(HashSet absolPathSet) {
		long TotalSize = 0;

		if (absolPathSet != null) {
			for (Iterator iterator = absolPathSet.iterator(); iterator.hasNext();) {
				String target = (String) iterator.next();
				// A failure on one path is printed and skipped, so the total covers only the paths
				// that could be measured.
				try {
					File file = new File(target);
					long size = getSize(file);
					TotalSize = TotalSize + size;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		return TotalSize;
	}

	/**
	 * ファイルサイズを適切な単位をつけて文字列にする
	 * 
	 * @param size
	 *            ファイルサイズ
	 * @return サイズと単位の文字列
	 */
	public static String formatSize(Long size) {
		String strSize = "---";
		String[] units = { "Byte", "KB", "MB", "GB" };

		if (size != null) {
			try {
				int depth;
				double value = 0;
				// depth picks the unit whose next power of 1024 exceeds size. For 1536, the check
				// against 1024 fails at depth 0 and the check against 1048576 passes at depth 1,
				// giving 1.5 and "1.5KB".
				for (depth = 0; depth < units.length; depth++) {
					if (size < Math.pow(1024, depth + 1)) {
						value = size / (double) Math.pow(1024, depth);
						break;
					}
				}
				// A size of 1024 GB or more leaves depth at 4, beyond the units array, and the
				// catch returns "---", the same text as for null.
				strSize = String.format("%.1f" + units[depth], value);
			} catch (Exception e) {
				Log.e("FileSystemUtil", "getSizeWithUnit error.");
			}
		}

		return strSize;
	}
}
