/*
 * Stores and fetches the player's persistent data through a ContentResolver. Each static method
 * issues query, update, insert or delete calls against a content URI from the contract classes or
 * from UdnTable, ValueTable, VideoPlaybackHistoryTable and UpnpDeviceTable. Most save methods
 * upsert: they update rows matching a key and insert only when no row changed. The video history
 * and container state writes instead delete the old row, insert the new one, then trim the table
 * to its newest 100 rows by _id. Readers walk a cursor, map each row into a model object, and
 * close the cursor before returning.
 */
package com.belrobex.dixim.android.player2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belrobex.dixim.android.dmp.customize.VersionChecker;

import java.util.ArrayList;
import java.util.List;

/** 設定値管理. */
public class PreferenceStore {
	public static final String LAST_DMS_KEY = "LAST_DMS";
	public static final String LAST_DMR_KEY = "LAST_DMR";
	public static final String UPLOAD_DMS_KEY = "UPLOAD_DMS";
	public static final String DIGA_TARGET_KEY = "DIGA_TARGET";

	/**
	 * Row caps for the video history and container state tables; the trim step keeps this many
	 * rows with the highest _id.
	 */
	public static final int MAX_VIDEO_HISTORY = 100;
	public static final int MAX_CONTAINER_STATES = 100;

	/**
	 * Returns the udn stored under name in UdnTable, or null when there is no cursor, no row, or
	 * no row whose name matches. The query filters with NAME = ?, and the loop re-checks each name
	 * with equals and takes the first match.
	 */
	public static String getUdnByName(ContentResolver cr, String name) {
		String[] selectionArgs = {name};
		Cursor c = cr.query(
				UdnTable.CONTENT_URI,
				null,
				"NAME = ?",
				selectionArgs,
				null);
		String udn = null;

		if (null != c) {
			if (c.moveToFirst()) {
				final int keyIndex = c.getColumnIndex("name");
				final int udnIndex = c.getColumnIndex("udn");
				do {
					String key = c.getString(keyIndex);
					String udn_string = c.getString(udnIndex);
					if (key.equals(name)) {
						udn = udn_string;
						break;
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return udn;
	}

	/**
	 * Upserts name to udn: it updates rows whose NAME matches and inserts only if the update
	 * touched none. A null udn deletes the mapping instead. Returns true whatever the provider
	 * did.
	 */
	public static boolean saveUdnByName(ContentResolver cr, String name, String udn) {
		String[] selectionArgs = {name};
		ContentValues values = new ContentValues(2);

		if (null != udn) {
			values.put("name", name);
			values.put("udn", udn);
			int rows = cr.update(UdnTable.CONTENT_URI, values, "NAME = ?", selectionArgs);
			if (0 == rows) {
				cr.insert(UdnTable.CONTENT_URI, values);
			}
		} else {
			removeUdnByName(cr, name);
		}
		return true;
	}

	public static void removeUdnByName(ContentResolver cr, String name) {
		String[] selectionArgs = {name};
		cr.delete(UdnTable.CONTENT_URI, "NAME = ?", selectionArgs);
	}

	/**
	 * Uses the same lookup pattern as getUdnByName, but against ValueTable, and returns the value
	 * column for key or null.
	 */
	public static String getSettingValue(ContentResolver cr, String key) {
		String[] selectionArgs = {key};
		Cursor c = cr.query(
				ValueTable.CONTENT_URI,
				null,
				"NAME = ?",
				selectionArgs,
				null);
		String value = null;

		if (null != c) {
			if (c.moveToFirst()) {
				final int keyIndex = c.getColumnIndex("name");
				final int valueIndex = c.getColumnIndex("value");
				do {
					String key_string = c.getString(keyIndex);
					String value_string = c.getString(valueIndex);
					if (key_string.equals(key)) {
						value = value_string;
						break;
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return value;
	}

	/**
	 * Upserts a setting: it updates by NAME and inserts when 0 rows changed. A null value deletes
	 * the setting instead, so saving null has the same effect as calling removeSettingValue.
	 * Always returns true.
	 */
	public static boolean saveSettingValue(ContentResolver cr, String key, String value) {
		String[] selectionArgs = {key};
		ContentValues values = new ContentValues(2);

		if (null != value) {
			values.put("name", key);
			values.put("value", value);
			int rows = cr.update(ValueTable.CONTENT_URI, values, "NAME = ?", selectionArgs);
			if (0 == rows) {
				cr.insert(ValueTable.CONTENT_URI, values);
			}
		} else {
			removeSettingValue(cr, key);
		}
		return true;
	}

	public static void removeSettingValue(ContentResolver cr, String key) {
		String[] selectionArgs = {key};
		cr.delete(ValueTable.CONTENT_URI, "NAME = ?", selectionArgs);
	}

	/**
	 * Upserts a bookmark keyed by the udn and container id pair, so saving the same pair again
	 * overwrites title and friendly name instead of adding a row.
	 */
	public static boolean saveBookmark(ContentResolver cr, String title, String id, String udn, String friendlyName) {
		ContentValues values = new ContentValues(3);

		values.put(BookmarkContract.TITLE_COLUMN, title);
		values.put(BookmarkContract.UDN_COLUMN, udn);
		values.put(BookmarkContract.CONTAINER_ID_COLUMN, id);
		values.put(BookmarkContract.FRIENDLY_NAME_COLUMN, friendlyName);
		String selection = BookmarkContract.UDN_COLUMN + " = ? AND " +
				BookmarkContract.CONTAINER_ID_COLUMN + " = ?";
		// String.valueOf maps a null udn or id to the text "null", and that text is what gets
		// bound into the selection.
		String[] selectionArgs = {String.valueOf(udn), String.valueOf(id)};

		int rows = cr.update(BookmarkContract.CONTENT_URI, values, selection, selectionArgs);
		if (0 == rows) {
			cr.insert(BookmarkContract.CONTENT_URI, values);
		}
		return true;
	}

	/**
	 * Appends one Bookmark per row to the caller's list, in provider order because no sort is
	 * given. Returns false for a null cursor or an empty table and true otherwise. The list is not
	 * cleared first, so existing entries stay.
	 */
	public static boolean loadBookmarks(ContentResolver cr, ArrayList bookmarks) {
		Cursor c = cr.query(
				BookmarkContract.CONTENT_URI,
				null,
				null,
				null,
				null);

		if (null == c) {
			return false;
		}
		boolean ret = false;

		if (c.moveToFirst()) {
			final int titleIndex = c.getColumnIndex(BookmarkContract.TITLE_COLUMN);
			final int udnIndex = c.getColumnIndex(BookmarkContract.UDN_COLUMN);
			final int containerIdIndex = c.getColumnIndex(BookmarkContract.CONTAINER_ID_COLUMN);
			final int friendlyNameIndex = c.getColumnIndex(BookmarkContract.FRIENDLY_NAME_COLUMN);
			do {
				Bookmark bookmark = new Bookmark(c.getString(titleIndex), c.getString(udnIndex), c.getString(containerIdIndex), c.getString(friendlyNameIndex));
				bookmarks.add(bookmark);
			} while (c.moveToNext());
			ret = true;
		}
		c.close();
		return ret;
	}

	/**
	 * Deletes by the bookmark's udn and container id, the same key saveBookmark uses; the title
	 * plays no part.
	 */
	public static void deleteBookmark(ContentResolver cr, Bookmark bookmark) {
		String selection = BookmarkContract.UDN_COLUMN + " = ? AND " +
				BookmarkContract.CONTAINER_ID_COLUMN + " = ?";
		String[] selectionArgs = {String.valueOf(bookmark.getUdn()), String.valueOf(bookmark.getContainerId())};
		cr.delete(BookmarkContract.CONTENT_URI, selection, selectionArgs);
	}

	/**
	 * Empties all three history tables by passing a null selection.
	 */
	public static void clearPlaybackHistory(ContentResolver cr) {
		cr.delete(PhotoPlaybackHistoryContract.CONTENT_URI, null, null);
		cr.delete(MusicPlaybackHistoryContract.CONTENT_URI, null, null);
		cr.delete(VideoPlaybackHistoryTable.CONTENT_URI, null, null);
	}

	/**
	 * Records a video play. Some parameters map to columns with different names: record goes to
	 * channel_name and bitrates to rating, so getPlaybackHistory reads those same columns back.
	 */
	public static boolean savePlaybackHistory(ContentResolver cr, String udn, String containerId, String title, String date, String duration, String album, String record, String resumePoint, String bitrates) {
		ContentValues values = new ContentValues(9);

		values.put("udn", udn);
		values.put("object_id", containerId);
		values.put("title", title);
		values.put("date", date);
		values.put("duration", duration);
		values.put("album", album);
		values.put("channel_name", record);
		values.put("resume_point", resumePoint);
		values.put("rating", bitrates);


		// 既存のものは一旦削除する。
		String selection = "udn = ? AND object_id = ?";
		String[] selectionArgs = {String.valueOf(udn), String.valueOf(containerId)};
		// Deleting before inserting makes a replayed item a fresh row instead of keeping its old
		// position in the history.
		cr.delete(VideoPlaybackHistoryTable.CONTENT_URI, selection, selectionArgs);

		cr.insert(VideoPlaybackHistoryTable.CONTENT_URI, values);

		// 古いものは削除する。
		String[] projection = {"_id"};
		Cursor c = cr.query(
				VideoPlaybackHistoryTable.CONTENT_URI,
				projection,
				null,
				null,
				"_id DESC");

		// Example: with 101 rows sorted by _id descending, position 100 holds the oldest row;
		// deleting every _id <= that id removes it and leaves the newest 100. With 100 rows or
		// fewer, nothing is deleted.
		if (MAX_VIDEO_HISTORY < c.getCount()) {
			c.moveToPosition(MAX_VIDEO_HISTORY);
			int firstIdx = c.getInt(0);
			cr.delete(VideoPlaybackHistoryTable.CONTENT_URI, "_id <= " + firstIdx, null);
		}

		c.close();

		return true;
	}

	/**
	 * Returns the video history newest first, or null when context is null, there is no cursor, or
	 * there are no rows. Callers get null, not an empty list, in those cases.
	 */
	public static List getPlaybackHistory(Context context) {
		if (null == context) {
			return null;
		}

		ContentResolver cr = context.getContentResolver();

		Cursor c = cr.query(
				VideoPlaybackHistoryTable.CONTENT_URI,
				null,
				null,
				null,
				"_id DESC");
		List historyList = null;

		if (null != c) {
			if (c.moveToFirst()) {
				historyList = new ArrayList();
				final int titleIndex = c.getColumnIndex("title");
				final int udnIndex = c.getColumnIndex("udn");
				final int containerIdIndex = c.getColumnIndex("object_id");
				final int albumIndex = c.getColumnIndex("album");
				final int recordIndex = c.getColumnIndex("channel_name");
				final int dateIndex = c.getColumnIndex("date");
				final int durationIndex = c.getColumnIndex("duration");
				final int bitratesIndex = c.getColumnIndex("rating");


				do {

					PlaybackItem item = new VideoDidlItem(c.getString(udnIndex), c.getString(containerIdIndex), c.getString(titleIndex), c.getString(dateIndex), c.getString(durationIndex), c.getString(albumIndex), c.getString(recordIndex), c.getString(bitratesIndex));
					// When VersionChecker.isUpdateRequired reports true for the stored rating
					// string, the parsed VideoDidlItem is replaced by a default VideoItem.
					if (VersionChecker.isUpdateRequired(context, c.getString(bitratesIndex))) {
						item = new VideoItem();
					}
					historyList.add(item);
				} while (c.moveToNext());
			}
			c.close();
		}
		return historyList;
	}

	/**
	 * Reads the music history newest first by _id into MusicItem objects; returns null, not an
	 * empty list, when there is no cursor or no row.
	 */
	public static List getMusicPlaybackHistory(ContentResolver cr) {

		Cursor c = cr.query(
				MusicPlaybackHistoryContract.CONTENT_URI,
				null,
				null,
				null,
				MusicPlaybackHistoryContract._ID + " DESC");
		List historyList = null;

		if (null != c) {
			if (c.moveToFirst()) {
				historyList = new ArrayList();
				final int titleIndex = c.getColumnIndex(MusicPlaybackHistoryContract.TITLE_COLUMN);
				final int udnIndex = c.getColumnIndex(MusicPlaybackHistoryContract.UDN_COLUMN);
				final int containerIdIndex = c.getColumnIndex(MusicPlaybackHistoryContract.OBJECT_ID_COLUMN);
				final int albumIndex = c.getColumnIndex(MusicPlaybackHistoryContract.ALBUM_COLUMN);
				final int artistIndex = c.getColumnIndex(MusicPlaybackHistoryContract.ARTIST_COLUMN);
				final int genreIndex = c.getColumnIndex(MusicPlaybackHistoryContract.GENRE_COLUMN);
				final int durationIndex = c.getColumnIndex(MusicPlaybackHistoryContract.DURATION_COLUMN);

				do {
					historyList.add(new MusicItem(c.getString(udnIndex), c.getString(containerIdIndex), c.getString(titleIndex), c.getString(albumIndex), c.getString(artistIndex), c.getString(genreIndex), c.getString(durationIndex)));
				} while (c.moveToNext());
			}
			c.close();
		}
		return historyList;
	}

	/**
	 * Photo counterpart of getMusicPlaybackHistory: it builds PhotoObjectInfo from udn, object id,
	 * title, date and album, and returns null in the same no-data cases.
	 */
	public static List getPhotoPlaybackHistory(ContentResolver cr) {
		Cursor c = cr.query(
				PhotoPlaybackHistoryContract.CONTENT_URI,
				null,
				null,
				null,
				PhotoPlaybackHistoryContract._ID + " DESC");
		List historyList = null;

		if (null != c) {
			if (c.moveToFirst()) {
				historyList = new ArrayList();
				final int titleIndex = c.getColumnIndex(PhotoPlaybackHistoryContract.TITLE_COLUMN);
				final int udnIndex = c.getColumnIndex(PhotoPlaybackHistoryContract.UDN_COLUMN);
				final int containerIdIndex = c.getColumnIndex(PhotoPlaybackHistoryContract.OBJECT_ID_COLUMN);
				final int albumIndex = c.getColumnIndex(PhotoPlaybackHistoryContract.ALBUM_COLUMN);
				final int dateIndex = c.getColumnIndex(PhotoPlaybackHistoryContract.DATE_COLUMN);

				do {
					historyList.add(new PhotoObjectInfo(c.getString(udnIndex), c.getString(containerIdIndex), c.getString(titleIndex), c.getString(dateIndex), c.getString(albumIndex)));
				} while (c.moveToNext());
			}
			c.close();
		}
		return historyList;
	}

	/**
	 * Returns the stored resume point for a video. It returns 0 when udn or id is null, nothing
	 * matches, or the stored text is not an integer; for example, "1500" gives 1500 and "abc"
	 * gives 0. Only the first matching row is read.
	 */
	public static int getResumePoint(ContentResolver cr, String udn, String id) {
		if (null == udn || null == id) {
			return 0;
		}
		String[] projection = {"resume_point"};

		int resumePoint = 0;
		String selection = "udn = ? AND object_id = ?";
		String[] selectionArgs = {udn, id};
		Cursor c = cr.query(VideoPlaybackHistoryTable.CONTENT_URI, projection, selection, selectionArgs, null);
		if (null == c) {
			return resumePoint;
		}
		try {
			if (c.moveToFirst()) {
				final int index = c.getColumnIndex("resume_point");
				try {
					resumePoint = Integer.parseInt(c.getString(index));
				} catch (NumberFormatException e) {
					resumePoint = 0;
				}
			}
		} finally {
			c.close();
		}

		return resumePoint;
	}

	/**
	 * Upserts a device row keyed by udn, storing deviceProtocol as type, macAddress as mac and
	 * description as name.
	 */
	public static boolean saveDeviceInfo(ContentResolver cr, String udn, String deviceProtocol, String macAddress, String description) {
		ContentValues values = new ContentValues(4);

		values.put("udn", udn);
		values.put("type", deviceProtocol);
		values.put("mac", macAddress);
		values.put("name", description);

		String selection = "udn = ?";
		String[] selectionArgs = {String.valueOf(udn)};

		int rows = cr.update(UpnpDeviceTable.CONTENT_URI, values, selection, selectionArgs);
		if (0 == rows) {
			cr.insert(UpnpDeviceTable.CONTENT_URI, values);
		}
		return true;
	}

	/**
	 * Appends one UpnpDeviceInfo per row in _id order. The index variables keep bookmark-style
	 * names but hold the udn, type, mac and name columns, which are passed to the factory in that
	 * order. Returns false for a null cursor or an empty table.
	 */
	public static boolean loadDeviceInfos(ContentResolver cr, List deviceInfos) {
		Cursor c = cr.query(
				UpnpDeviceTable.CONTENT_URI,
				null,
				null,
				null,
				"_id");

		if (null == c) {
			return false;
		}
		boolean ret = false;

		if (c.moveToFirst()) {
			final int titleIndex = c.getColumnIndex("udn");
			final int udnIndex = c.getColumnIndex("type");
			final int containerIdIndex = c.getColumnIndex("mac");
			final int friendlyNameIndex = c.getColumnIndex("name");
			do {
				UpnpDeviceInfo info = UpnpDeviceInfoFactory.createDeviceInfo(c.getString(titleIndex), c.getString(udnIndex), c.getString(containerIdIndex), c.getString(friendlyNameIndex));
				deviceInfos.add(info);
			} while (c.moveToNext());
			ret = true;
		}
		c.close();
		return ret;
	}

	/**
	 * Finds the device whose udn column equals udn by scanning the whole table instead of
	 * filtering in the query. Returns null when the cursor is null or no row matches.
	 */
	public static UpnpDeviceInfo getDeviceInfo(ContentResolver cr, String udn) {
		Cursor c = cr.query(
				UpnpDeviceTable.CONTENT_URI,
				null,
				null,
				null,
				"_id");

		UpnpDeviceInfo info = null;
		if (null == c) {
			return info;
		}

		if (c.moveToFirst()) {
			final int titleIndex = c.getColumnIndex("udn");
			final int udnIndex = c.getColumnIndex("type");
			final int containerIdIndex = c.getColumnIndex("mac");
			final int friendlyNameIndex = c.getColumnIndex("name");
			do {
				String saveName = c.getString(titleIndex);
				if (udn.equals(saveName)) {
					info = UpnpDeviceInfoFactory.createDeviceInfo(c.getString(titleIndex), c.getString(udnIndex), c.getString(containerIdIndex), c.getString(friendlyNameIndex));
					break;
				}
			} while (c.moveToNext());
		}
		c.close();
		return info;
	}

	public static void clearDeviceInfos(ContentResolver cr) {
		cr.delete(UpnpDeviceTable.CONTENT_URI, null, null);
	}


	/**
	 * Upserts so that each udn appears once; the update writes the same udn back, so it serves
	 * only to detect an existing row.
	 */
	public static boolean saveConfirmedUdn(ContentResolver cr, String udn) {
		ContentValues values = new ContentValues(1);

		values.put(ConfirmedUdnContract.UDN_COLUMN, udn);

		String selection = ConfirmedUdnContract.UDN_COLUMN + " = ?";
		String[] selectionArgs = {String.valueOf(udn)};

		int rows = cr.update(ConfirmedUdnContract.CONTENT_URI, values, selection, selectionArgs);
		if (0 == rows) {
			cr.insert(ConfirmedUdnContract.CONTENT_URI, values);
		}
		return true;
	}

	/**
	 * Scans all confirmed rows in _id order and returns true on the first exact match. Returns
	 * false for a null cursor, an empty table or no match.
	 */
	public static boolean isUdnConfirmed(ContentResolver cr, String udn) {
		Cursor c = cr.query(
				ConfirmedUdnContract.CONTENT_URI,
				null,
				null,
				null,
				ConfirmedUdnContract._ID);

		boolean ret = false;
		if (null == c) {
			return ret;
		}

		if (c.moveToFirst()) {
			final int udnIndex = c.getColumnIndex(ConfirmedUdnContract.UDN_COLUMN);
			do {
				String saveUdn = c.getString(udnIndex);
				if (udn.equals(saveUdn)) {
					ret = true;
					break;
				}
			} while (c.moveToNext());
		}
		c.close();
		return ret;
	}

	public static void clearConfirmedUdns(ContentResolver cr) {
		cr.delete(ConfirmedUdnContract.CONTENT_URI, null, null);
	}


	/**
	 * Stores a sort criteria string for one container on one server by replacing any existing row.
	 * It then trims the table the same way savePlaybackHistory does, keeping the newest
	 * MAX_CONTAINER_STATES rows.
	 */
	public static boolean saveSortCriteria(ContentResolver cr, String udn, String id, String value) {
		ContentValues values = new ContentValues(3);

		values.put(ContainerStateContract.UDN_COLUMN, udn);
		values.put(ContainerStateContract.CONTAINER_ID_COLUMN, id);
		values.put(ContainerStateContract.SORT_CRITERIA_COLUMN, value);

		String selection = ContainerStateContract.UDN_COLUMN + " = ? AND " +
				ContainerStateContract.CONTAINER_ID_COLUMN + " = ?";
		String[] selectionArgs = {String.valueOf(udn), String.valueOf(id)};

		cr.delete(ContainerStateContract.CONTENT_URI, selection, selectionArgs);

		cr.insert(ContainerStateContract.CONTENT_URI, values);

		// 古いものは削除する。
		String[] projection = {ContainerStateContract._ID};
		Cursor c = cr.query(
				ContainerStateContract.CONTENT_URI,
				projection,
				null,
				null,
				ContainerStateContract._ID + " DESC");

		if (MAX_CONTAINER_STATES < c.getCount()) {
			c.moveToPosition(MAX_CONTAINER_STATES);
			int firstIdx = c.getInt(0);
			cr.delete(ContainerStateContract.CONTENT_URI, ContainerStateContract._ID + " <= " + firstIdx, null);
		}
		c.close();

		return true;
	}

	/**
	 * Returns the saved sort criteria for the udn and container id. It returns null when either
	 * argument is null, nothing matches, or reading the column throws IllegalStateException.
	 */
	public static String getSortCriteria(ContentResolver cr, String udn, String id) {
		if (null == udn || null == id) {
			return null;
		}

		String value = null;

		String[] projection = {ContainerStateContract.SORT_CRITERIA_COLUMN};

		String selection = ContainerStateContract.UDN_COLUMN + " = ? AND " +
				ContainerStateContract.CONTAINER_ID_COLUMN + " = ?";
		String[] selectionArgs = {udn, id};
		Cursor c = cr.query(ContainerStateContract.CONTENT_URI, projection, selection, selectionArgs, null);

		if (null != c) {
			try {
				if (c.moveToFirst()) {
					final int index = c.getColumnIndex(ContainerStateContract.SORT_CRITERIA_COLUMN);
					try {
						value = c.getString(index);
					} catch (IllegalStateException e) {
						// nop
					}
				}
			} finally {
				c.close();
			}
		}

		return value;
	}

}
