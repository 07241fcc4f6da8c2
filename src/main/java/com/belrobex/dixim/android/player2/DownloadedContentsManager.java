/*
 * Single shared registry of downloaded-items databases, one per storage volume, each kept as a
 * file inside the program folder at that volume's root. initialize opens every volume database not
 * yet in the shared list, and getInstance runs it on each call, so volumes that appear later are
 * picked up. Writes keyed by a file path go to the database whose volume root is the longest
 * prefix of that path, while lookups and deletes by UDN and object id try each open database in
 * turn. initialize locks on the instance and the instance methods are synchronized, so both use
 * the same monitor.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadedContentsManager {
	private static final String TAG = "DownloadedContentsManager";
	public static final String APP_FOLDER_NAME = "DiXiM Player";
	public static final String DB_FILE_NAME = "downloaded_contents.db";
	
	/**
	 * Created eagerly; it is also the lock that initialize holds.
	 */
	private static DownloadedContentsManager INSTANCE = new DownloadedContentsManager();
	
	/**
	 * Raw list of the DownloadedContentsDatabase objects that opened successfully; all callers
	 * share it and only shutdown empties it.
	 */
	private static List openDatabases = new ArrayList();
	
	private DownloadedContentsManager() {
		
	}
	
	public static DownloadedContentsManager getInstance(Context context) {
		initialize(context);
		return INSTANCE;
	}
	
	/**
	 * Opens the database of each storage volume that is not open yet, in its program folder.
	 */
	public static void initialize(Context context) {
		StorageVolumeRegistry registry = StorageVolumeRegistry.getInstance(context);
		synchronized (INSTANCE) {
			for (int i = 0; i < registry.getVolumeCount(); i++) {
				// For a volume rooted at /mnt/sd the database file is /mnt/sd, then the program
				// folder, then the file name, as an absolute path.
				String path = new File(registry.getVolume(i).getRootDir(), APP_FOLDER_NAME + File.separator + DB_FILE_NAME).getAbsolutePath();
				if (!isDatabaseOpen(path)) {
					DownloadedContentsDatabase database = new DownloadedContentsDatabase(context);
					// A database that fails to open is dropped, and its path is tried again on the
					// next initialize.
					if (database.open(path)) {
						openDatabases.add(database);
					}
				}
			}
		}
	}
	
	private static void closeAll() {
		Iterator iterator;
		DownloadedContentsDatabase database;
		
		iterator = openDatabases.iterator();
		while (iterator.hasNext()) {
			database = (DownloadedContentsDatabase)iterator.next();
			database.close();
		}
	
		openDatabases.clear();
	}
		
	/**
	 * Compares the path each database reports, so an instance without an open database never
	 * counts as open.
	 */
	private static boolean isDatabaseOpen(String path) {
		Iterator i = openDatabases.iterator();
		DownloadedContentsDatabase database;
		while (i.hasNext()) {
			database = (DownloadedContentsDatabase)i.next();
			if (database.getPath() != null) {
				if (database.getPath().equals(path)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Picks the database whose volume root is the longest string prefix of the absolute file name;
	 * with roots /storage and /storage/sd, the name /storage/sd/a.mp4 matches both and /storage/sd
	 * wins, length 11 against 8. Returns null for a null or empty name, or when no root matches.
	 */
	private DownloadedContentsDatabase findDatabaseFor(String filename) {
		if (filename == null || filename.equals("")) {
			return null;
		}
		filename = new File(filename).getAbsolutePath();
		DownloadedContentsDatabase best = null;
		int bestLength = -1;
		Iterator i = openDatabases.iterator();
		while (i.hasNext()) {
			DownloadedContentsDatabase database = (DownloadedContentsDatabase)i.next();
			String path = database.getPath();
			if (path == null) {
				continue;
			}
			// check if file is in same folder as database
			String containerPath = path.replace(File.separator + APP_FOLDER_NAME + File.separator + DB_FILE_NAME, "");
			if (filename.startsWith(containerPath) && containerPath.length() > bestLength) {
				best = database;
				bestLength = containerPath.length();
			}
		}
		return best;
	}
	
	public void start() {
		refresh();
	}

	/**
	 * Returns false when no open database covers the content's local path, or when the save fails.
	 */
	public synchronized boolean saveContent(DownloadedContent content) {
		DownloadedContentsDatabase database = findDatabaseFor(content.getLocalFilePath());
		return database != null && database.save(content);
	}
	
	/**
	 * Stops at the first database that deletes a row, so a pair stored on two volumes is removed
	 * only from the first in list order.
	 */
	public synchronized boolean removeContent(String udn, String objectID) {
		Iterator i = openDatabases.iterator();
		while (i.hasNext()) {
			if (((DownloadedContentsDatabase)i.next()).delete(udn, objectID) > 0) {
				return true;
			}
		}
		return false;
	}
	
	public synchronized boolean removeContentByPath(String path) {
		DownloadedContentsDatabase database = findDatabaseFor(path);
		return database != null && database.deleteByPath(path) > 0;
	}

	/**
	 * Returns the first match in the order the databases were opened, or null.
	 */
	public synchronized DownloadedContent getContent(String udn, String objectID) {
		Iterator i = openDatabases.iterator();
		while (i.hasNext()) {
			DownloadedContent content = ((DownloadedContentsDatabase)i.next()).findByRemoteIds(udn, objectID);
			if (content != null) {
				return content;
			}
		}
		return null;
	}

	public synchronized void refresh() {
		removeMissingFiles();
	}

	public synchronized boolean updateContent(DownloadedContent content) {
		DownloadedContentsDatabase database = findDatabaseFor(content.getLocalFilePath());
		return database != null && database.update(content);
	}
	
	public synchronized void shutdown() {
		closeAll();
	}
	
	@SuppressWarnings("unchecked")
	private void removeMissingFiles() {
		Iterator iterator = openDatabases.iterator();
		while (iterator.hasNext()) {
			DownloadedContentsDatabase database = (DownloadedContentsDatabase)iterator.next();
			List list = database.getAll();
			if (list == null) {
				continue;
			}
			for (int i = 0; i < list.size(); i++) {
				DownloadedContent content = (DownloadedContent)list.get(i);
				if (content.getLocalFilePath() != null) {
					if (!new File(content.getLocalFilePath()).exists()) {
						database.delete(content.getRemoteUdn(), content.getRemoteObjectId());
					}
				}
			}
		}
	}
}
