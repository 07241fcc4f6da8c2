/*
 * Keeps one SQLite table of downloaded items, each row identified by a remote UDN and object id
 * and pointing to a local file path. open must succeed before any other call, since every read and
 * write goes through the database field it sets, and close releases it. save tries update first
 * and inserts only when no row changed, relying on the table's unique pair of UDN and object id.
 * Readers build DownloadedContent objects from cursor rows and return null when nothing matches,
 * and the static helpers read integer columns as booleans.
 */
package com.belrobex.dixim.android.player2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadedContentsDatabase {
	public static final String TABLE_NAME = "downloadedContents";
	public static final String ID_COLUMN = "_id";
	public static final String COLUMN_REMOTE_UDN = "remote_udn";
	public static final String COLUMN_REMOTE_OBJECT_ID = "remote_object_id";
	public static final String COLUMN_REMOTE_PARENT_ID = "remote_parent_id";
	public static final String COLUMN_RANDOM_TRANSFER = "random_transfer";
	public static final String COLUMN_LOCAL_FILEPATH = "local_filepath";
	private static final String TAG = "DownloadedContentsDatabase";
	/**
	 * Every query sorts by the AUTOINCREMENT id, so rows come back in the order they were
	 * inserted.
	 */
	private static final String ORDER_BY_COLUMN = ID_COLUMN;
	private Context context = null;
	/**
	 * Null until open succeeds; getPath returns null in that state.
	 */
	private SQLiteDatabase database = null;
	private static final String UNIQUE_CONSTRAINT_NAME = "udn_and_object_id";
	
	private static final int DATABASE_VERSION = 1;
	
	public DownloadedContentsDatabase(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns false when the parent folder cannot be made writable, when SQLite throws while
	 * opening, or when no database is returned; on true the database field is ready for the other
	 * methods. getWritableDatabase creates the file and runs the helper's onCreate when the file
	 * does not exist yet.
	 */
	public boolean open(String path) {
		try {
			// データベースファイルの親ディレクトリが存在しない場合は作成する
			if (!ensureDirectory(path)) {
				return false;
			}
			database = (new DownloadedContentsDatabaseHelper(this, context, path)).getWritableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "init: SQLiteException.");
			return false;
		}
		if (database == null) {
			Log.e(TAG, "init: fail to create database");
			return false;
		}
		return true;
	}
	
	/**
	 * Succeeds only when the path has a parent folder that is writable after mkdirs; a bare file
	 * name such as "x.db" has no parent and yields false. The result of mkdirs is ignored because
	 * it is also false for a folder that already exists, so writability is the real test.
	 */
	private boolean ensureDirectory(String path) {
		File f = new File(path);
		if (f.getParentFile() != null) {
			f.getParentFile().mkdirs();
			if (f.getParentFile().canWrite()) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
	
	public void close() {
		if (database != null) {
			database.close();
		}
	}
	
	/**
	 * Reads an integer column as a boolean, giving false when the cursor has no such column.
	 */
	public static boolean readBoolean(Cursor cursor, String columnName) {
		return readBooleanOrDefault(cursor, columnName, false);
	}

	public static boolean readBooleanOrDefault(Cursor cursor, String columnName, boolean defValue) {
		int col = cursor.getColumnIndex(columnName);
		// getColumnIndex returns -1 for a column the cursor lacks; any nonzero stored value counts
		// as true, so 1 and 5 both read as true and 0 reads as false.
		if (col != -1) {
			return cursor.getInt(col) != 0;
		} else {
			return defValue;
		}
	}
	
	/**
	 * Returns true when an existing row was updated or a new one was inserted, and false when the
	 * insert fails.
	 */
	public boolean save(DownloadedContent content) {
		ContentValues value = new ContentValues(5);
		
		value.put(COLUMN_REMOTE_UDN, content.getRemoteUdn());
		value.put(COLUMN_REMOTE_OBJECT_ID, content.getRemoteObjectId());
		value.put(COLUMN_REMOTE_PARENT_ID, content.getRemoteParentId());
		value.put(COLUMN_RANDOM_TRANSFER, content.isRandomTransfer() ? 1 : 0);
		value.put(COLUMN_LOCAL_FILEPATH, content.getLocalFilePath());
		
		// Because the UDN and object id pair is unique, update changes at most one row, so any
		// result other than a single changed row means no row exists and an insert follows.
		if (!update(content)) {
			long id;
			id = database.insert(TABLE_NAME, null, value);
			// SQLiteDatabase.insert returns -1 on failure, otherwise the new row id.
			return (id >= 0);
		}
		return true;
	}
	
	/**
	 * Rewrites all five columns of the row whose UDN and object id match the content's, and
	 * returns true only when exactly one row changed, so no match gives false.
	 */
	public boolean update(DownloadedContent content) {
		ContentValues value = new ContentValues(5);
		value.put(COLUMN_REMOTE_UDN, content.getRemoteUdn());
		value.put(COLUMN_REMOTE_OBJECT_ID, content.getRemoteObjectId());
		value.put(COLUMN_REMOTE_PARENT_ID, content.getRemoteParentId());
		value.put(COLUMN_RANDOM_TRANSFER, content.isRandomTransfer() ? 1 : 0);
		value.put(COLUMN_LOCAL_FILEPATH, content.getLocalFilePath());

		String where = COLUMN_REMOTE_UDN
				+ " = ? AND "
				+ COLUMN_REMOTE_OBJECT_ID
				+ " = ?";
		// String.valueOf turns a null id into the text "null" instead of throwing.
		String[] whereArgs = new String[] {
				String.valueOf(content.getRemoteUdn()),
				String.valueOf(content.getRemoteObjectId()) };

		int updated;
		updated = database.update(TABLE_NAME, value, where, whereArgs);

		return (updated == 1);
	}
	
	/**
	 * Returns how many rows were removed, 0 when the pair is not stored; the unique pair keeps
	 * this at most 1.
	 */
	public int delete(String remoteUDN, String remoteObjectID) {
		String where = COLUMN_REMOTE_UDN
				+ " = ? AND "
				+ COLUMN_REMOTE_OBJECT_ID
				+ " = ?";
		String[] whereArgs = new String[] { String.valueOf(remoteUDN), String.valueOf(remoteObjectID) };
		
		int deleted;
		
		deleted = database.delete(TABLE_NAME, where, whereArgs);
		
		return deleted;
	}
	
	/**
	 * A relative path is first resolved against the working folder, so a row matches only when its
	 * stored path equals that absolute form exactly.
	 */
	public int deleteByPath(String localFilePath) {
		File file = new File(localFilePath);
		localFilePath = file.getAbsolutePath();
		
		String where = COLUMN_LOCAL_FILEPATH + " = ?";
		int deleted = database.delete(TABLE_NAME, where, new String[] { localFilePath });
		
		return deleted;
	}
	
	/**
	 * Returns null for a null UDN or object id, and when no row matches.
	 */
	public DownloadedContent find(String remoteUDN, String remoteObjectID) {
		DownloadedContent result = null;
		
		if (remoteUDN == null || remoteObjectID == null) {
			return null;
		}
		
		String selection = null;
		// No selection is passed, so every row is read and compared in Java; the first match in id
		// order is returned and the loop stops there.
		Cursor cursor = database.query(TABLE_NAME, null, selection, null, null, null, ORDER_BY_COLUMN);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnRemoteUDN = cursor.getColumnIndex(COLUMN_REMOTE_UDN);
				int columnRemoteObjectID = cursor.getColumnIndex(COLUMN_REMOTE_OBJECT_ID);
				int columnRemoteParentID = cursor.getColumnIndex(COLUMN_REMOTE_PARENT_ID);
				int columnLocalFilePath = cursor.getColumnIndex(COLUMN_LOCAL_FILEPATH);
				do {
					if (remoteUDN.equals(cursor.getString(columnRemoteUDN))){
						if (remoteObjectID.equals(cursor.getString(columnRemoteObjectID))) {
							result = new DownloadedContent(
									cursor.getString(columnRemoteUDN),
									cursor.getString(columnRemoteObjectID),
									cursor.getString(columnRemoteParentID),
									readBoolean(cursor, COLUMN_RANDOM_TRANSFER),
									cursor.getString(columnLocalFilePath));
							break;
						}					
					}
				} while (cursor.moveToNext());
			}
			// The cursor is closed whether or not the table had rows.
			cursor.close();
		}
		
		return result;
	}
	
	/**
	 * Gives the same result as find, but the SQL WHERE clause matches the UDN and object id with
	 * bound arguments, so only matching rows are read.
	 */
	public DownloadedContent findByRemoteIds(String remoteUDN, String remoteObjectID) {
		DownloadedContent result = null;
		if (remoteUDN == null || remoteObjectID == null) {
			return null;
		}
		
		String selection = COLUMN_REMOTE_UDN + "=? AND " + COLUMN_REMOTE_OBJECT_ID + "=?";
		String[] selectionArgs = new String[] { remoteUDN, remoteObjectID };
		Cursor cursor = database.query(TABLE_NAME, null, selection, selectionArgs, null, null, ORDER_BY_COLUMN);
		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				// none was found
				cursor.close();
				return null;
			}
			int columnRemoteUDN = cursor.getColumnIndex(COLUMN_REMOTE_UDN);
			int columnRemoteObjectID = cursor.getColumnIndex(COLUMN_REMOTE_OBJECT_ID);
			int columnRemoteParentID = cursor.getColumnIndex(COLUMN_REMOTE_PARENT_ID);
			int columnLocalFilePath = cursor.getColumnIndex(COLUMN_LOCAL_FILEPATH);
			// Only the first row is used; the unique pair lets at most one row match.
			result = new DownloadedContent(
					cursor.getString(columnRemoteUDN),
					cursor.getString(columnRemoteObjectID),
					cursor.getString(columnRemoteParentID),
					readBoolean(cursor, COLUMN_RANDOM_TRANSFER),
					cursor.getString(columnLocalFilePath));
			cursor.close();
		}
		return result;
	}

	/**
	 * Returns a raw list of DownloadedContent in id order, or null rather than an empty list when
	 * the table has no rows, so callers must check for null.
	 */
	public List getAll() {
		List result=null;
		
		String selection = null;
		Cursor cursor = database.query(TABLE_NAME, null, selection, null, null, null, ORDER_BY_COLUMN);

		if (cursor != null) {
			if (!cursor.moveToFirst()) {
				// none was found
				cursor.close();
				return null;
			}
			result = new ArrayList();
			int columnRemoteUDN = cursor.getColumnIndex(COLUMN_REMOTE_UDN);
			int columnRemoteObjectID = cursor.getColumnIndex(COLUMN_REMOTE_OBJECT_ID);
			int columnRemoteParentID = cursor.getColumnIndex(COLUMN_REMOTE_PARENT_ID);
			int columnLocalFilePath = cursor.getColumnIndex(COLUMN_LOCAL_FILEPATH);
			do {
				result.add(new DownloadedContent(
						cursor.getString(columnRemoteUDN),
						cursor.getString(columnRemoteObjectID),
						cursor.getString(columnRemoteParentID),
						readBoolean(cursor, COLUMN_RANDOM_TRANSFER),
						cursor.getString(columnLocalFilePath)));
			} while (cursor.moveToNext());
			cursor.close();
		}
		
		return result;
	}

	/**
	 * Returns the file path of the open database, or null before a successful open.
	 */
	public String getPath() {
		if (database == null) {
			return null;
		}
		return database.getPath();
	}
	
	/**
	 * Logs every row field by field at info level, with a separator after each row and a line of
	 * equals signs at the end; an empty table logs a "no Contents" marker instead.
	 */
	public void dumpAll() {
		Cursor cursor;
		String selection = null;
		cursor = database.query(TABLE_NAME, null, selection, null, null, null, ORDER_BY_COLUMN);
		if (cursor == null) {
			Log.i(TAG, "----------- no cursor -----------");
			Log.i(TAG, "============================================");
		} else {
			if (!cursor.moveToFirst()) {
				cursor.close();
				Log.i(TAG, "----------- no Contents -----------");
				Log.i(TAG, "============================================");
			} else {
				Log.i(TAG, ">>>>> count = " + cursor.getCount());
				int columnRemoteUDN = cursor.getColumnIndex(COLUMN_REMOTE_UDN);
				int columnRemoteObjectID = cursor.getColumnIndex(COLUMN_REMOTE_OBJECT_ID);
				int columnRemoteParentID = cursor.getColumnIndex(COLUMN_REMOTE_PARENT_ID);
				int columnLocalFilePath = cursor.getColumnIndex(COLUMN_LOCAL_FILEPATH);
				do {
					Log.i(TAG, "REMOTE_UDN=" + cursor.getString(columnRemoteUDN));
					Log.i(TAG, "REMOTE_OBJECT_ID=" + cursor.getString(columnRemoteObjectID));
					Log.i(TAG, "REMOTE_PARENT_ID=" + cursor.getString(columnRemoteParentID));
					Log.i(TAG, "RANDOM_TRANSFER=" + readBoolean(cursor, COLUMN_RANDOM_TRANSFER));
					Log.i(TAG, "LOCAL_FILEPATH=" + cursor.getString(columnLocalFilePath));
					Log.d(TAG, "-----------");
					
				} while (cursor.moveToNext());
				cursor.close();
				Log.i(TAG, "============================================");
			}
		}
	}
}
