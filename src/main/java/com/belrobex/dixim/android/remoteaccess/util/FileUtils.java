/*
 * File helpers that recursively delete a file or directory tree and extract a zip stream into a
 * directory. Every zip entry must resolve inside that directory.
 */
package com.belrobex.dixim.android.remoteaccess.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
	/**
	 * 指定した{@link java.io.File}を削除します。必要に応じ、パスに続くディレクトリとファイルを再帰的に削除します。
	 * 
	 * @param path 削除する対象のファイルが持つパス。
	 * @return 削除に成功した場合は<code>true</code>。
	 */
	public static boolean deleteRecursively(File path) {
		if (!path.exists()) {
			return true;
		}
		if (path.isFile()) {
			if (!path.delete()) {
				return false;
			}
		} else {
			if (path.isDirectory()) {
				File[] children = path.listFiles();
				// listFiles returns null when the directory cannot be read, so deletion stops and
				// reports failure.
				if (children == null) {
					return false;
				}
				for (File f : children) {
					// The first child that cannot be deleted aborts the walk, leaving the
					// remaining siblings and the directory in place.
					if (!deleteRecursively(f)) {
						return false;
					}
				}
				if (!path.delete()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * 指定したzip圧縮されたファイルストリームを解凍して、ファイルを配置します。
	 */
	public static void unzip(InputStream stream, File outputDirectory) throws IOException {
		ZipInputStream zipping = new ZipInputStream(stream);
		try {
			ZipEntry entry;
			byte[] buffer = new byte[64 * 1024];
			outputDirectory.mkdirs();
			// Canonical paths resolve ".." and symbolic links, so an entry named "../x" maps
			// outside rootPath and raises IOException. The prefix check appends the separator so
			// that a sibling such as /out2 does not match /out.
			String rootPath = outputDirectory.getCanonicalPath();
			while ((entry = zipping.getNextEntry()) != null) {
				try {
					File file = new File(outputDirectory, entry.getName());
					// 出力先ディレクトリ外への書き込みを防ぐ
					String filePath = file.getCanonicalPath();
					if (!filePath.equals(rootPath) && !filePath.startsWith(rootPath + File.separator)) {
						throw new IOException("invalid zip entry: " + entry.getName());
					}
					if (entry.isDirectory()) {
						file.mkdirs();
					} else {
						file.getParentFile().mkdirs();
						FileOutputStream fos = new FileOutputStream(file);
						try {
							int size;
							while ((size = zipping.read(buffer)) != -1) {
								fos.write(buffer, 0, size);
							}
							fos.flush();
							fos.getFD().sync();
						} finally {
							fos.close();
						}
					}
				} finally {
					zipping.closeEntry();
				}
			}
		} finally {
			zipping.close();
		}		
	}

}
