/*
 * Holds the named set of directories that one storage location provides: root, history, thumbnail
 * and temp. Only isRootWritable does work, passing the root to
 * StorageLocations.isStorageAvailable.
 */
package com.belrobex.dixim.android.util;

import com.belrobex.dixim.android.util.customize.StorageLocations;

import java.io.File;

public class DirectoryLayout {
	
	final private File rootDir;
	final private File historyDir;
	final private File thumbnailDir;
	final private File tempDir;
	final private String name;

	public DirectoryLayout(String name,File rootDir,File historyDir,File thumbnailDir,File tmpDir) {
		this.name = name;
		this.rootDir = rootDir;
		this.historyDir = historyDir;
		this.thumbnailDir = thumbnailDir;
		this.tempDir = tmpDir;
	}
	
	public File getRootDir() {
		return rootDir;
	}
	
	public String getRootPath() {
		return rootDir.getAbsolutePath();
	}

	public File getHistoryDir() {
		return historyDir;
	}
	
	public File getThumbnailDir() {
		return thumbnailDir;
	}

	public File getTempDir() {
		return tempDir;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isRootWritable() {
		boolean result = false;
		String path = rootDir.getAbsolutePath();
		// An empty absolute path skips the storage check and reports false.
		if(!path.isEmpty()) {
			result = StorageLocations.isStorageAvailable(rootDir);
		}
		return result;
	}
}
